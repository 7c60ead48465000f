/*
 * Closes the drawer on a back press while the fragment's start drawer is open. The callback starts
 * disabled, and DrawerLockListener enables it only while the drawer is open.
 */
package app.drawer;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

public final class DrawerBackCallback extends OnBackPressedCallback {
    public final DrawerFragment fragment;

    public DrawerBackCallback(DrawerFragment drawerFragment) {
        // Passing false leaves back presses to other handlers until the drawer first opens.
        super(false);
        this.fragment = drawerFragment;
    }

    @Override
    public void handleOnBackPressed() {
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout != null) {
            // 8388611 is Gravity.START
            View drawerView = ((DrawerContainerView) drawerLayout).getDrawerViewGroup();
            // A missing drawer view counts as closed, so the press is consumed with no effect.
            if (drawerView != null ? drawerLayout.isDrawerOpen(drawerView) : false) {
                androidx.drawerlayout.widget.DrawerLayout drawerLayout2 = this.fragment.drawerLayout;
                if (drawerLayout2 != null) {
                    drawerLayout2.closeDrawers();
                    return;
                }
                else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
            } else {
                return;
            }

        }
        // Reached only while drawerLayout is still null, that is, before onViewCreated has
        // assigned it.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
        throw null;
    }
}
