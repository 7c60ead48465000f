/*
 * Keeps DrawerFragment's drawer lock mode and back handling in step with the drawer: opening
 * unlocks the drawer and enables the back callback, and closing locks it closed and disables the
 * callback. Both handlers throw if they run before onViewCreated has assigned the fragment's
 * fields.
 */
package app.drawer;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

public final class DrawerLockListener extends androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener {
    public final DrawerFragment fragment;

    public DrawerLockListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    // drawer opened: unlock it and let back close it
    @Override
    public void onDrawerOpened(View view) {
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        } else {
            // 0 is LOCK_MODE_UNLOCKED, so the user can also drag the open drawer shut.
            drawerLayout.setDrawerLockMode(0);
            OnBackPressedCallback callback = this.fragment.onBackPressedCallback;
            if (callback == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
                throw null;
            }
            // While enabled, DrawerBackCallback receives back presses and closes the drawer.
            callback.setEnabled(true);
        }
    }

    // drawer closed: lock it again and stop handling back
    @Override
    public void onDrawerClosed(View view) {
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        } else {
            // 1 is LOCK_MODE_LOCKED_CLOSED, so swiping cannot reopen it; only code such as the
            // menu button's openDrawer can.
            drawerLayout.setDrawerLockMode(1);
            OnBackPressedCallback callback = this.fragment.onBackPressedCallback;
            if (callback == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
                throw null;
            }
            // Once disabled, back presses pass to other callbacks or the activity's default
            // handling.
            callback.setEnabled(false);
        }
    }
}
