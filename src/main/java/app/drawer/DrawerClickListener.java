/*
 * Handles two toolbar buttons of DrawerFragment, chosen by actionId: 0 opens the start drawer with
 * animation, and any other value navigates to MoreOptionsFragment.
 */
package app.drawer;

import android.view.View;

import app.navigation.Navigator;
import app.settings.MoreOptionsFragment;
import app.navigation.FragmentNavigator;

public final class DrawerClickListener implements View.OnClickListener {
    /**
     * DrawerFragment passes 0 for the navigation button and 1 for the more button.
     */
    public final int actionId;
    public final DrawerFragment fragment;

    public DrawerClickListener(DrawerFragment drawerFragment, int i2) {
        this.actionId = i2;
        this.fragment = drawerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                androidx.drawerlayout.widget.DrawerLayout drawerLayout = this.fragment.drawerLayout;
                if (drawerLayout == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                // 8388611 is Gravity.START
                View drawerView = ((DrawerContainerView) drawerLayout).getDrawerViewGroup();
                // A drawer layout without a start drawer view fails here with an exception instead
                // of ignoring the tap.
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity "
                            + android.view.Gravity.START);
                }
                // Opening from code works even though the drawer is locked closed, because the
                // lock only blocks user gestures.
                drawerLayout.openDrawer(drawerView, true);
                return;
            default:
                DrawerFragment drawerFragment = this.fragment;
                int initialMode = DrawerFragment.initialMode;
                // Navigation goes through FragmentNavigator.of(fragment) rather than through the
                // fragment's childNavigator.
                FragmentNavigator.of(drawerFragment).navigate(MoreOptionsFragment.class, null);
                return;
        }
    }
}
