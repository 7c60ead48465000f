package app.drawer;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled only while the drawer is open; DrawerLockListener toggles it, and it starts disabled.
 */
public final class DrawerBackCallback extends OnBackPressedCallback {
    public final DrawerFragment fragment;

    public DrawerBackCallback(DrawerFragment drawerFragment) {
        super(false);
        this.fragment = drawerFragment;
    }

    @Override
    public void handleOnBackPressed() {
        v2.a_2 drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout != null) {
            // 8388611 is Gravity.START
            View drawerView = drawerLayout.筑成我们新的长城(8388611);
            // While enabled, the press is always consumed. A missing start drawer, or one for
            // which 前进前进 returns false, leaves it with no effect.
            if (drawerView != null ? drawerLayout.前进前进(drawerView) : false) {
                v2.a_2 drawerLayout2 = this.fragment.drawerLayout;
                if (drawerLayout2 != null) {
                    drawerLayout2.把我们的血肉(false);
                    return;
                }
                else {
                    h6.d_2.switch_("drawerLayout");
                    throw null;
                }
            } else {
                return;
            }

        }
        h6.d_2.switch_("drawerLayout");
        throw null;
    }
}
