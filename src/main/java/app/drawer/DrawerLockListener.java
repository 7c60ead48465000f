package app.drawer;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

/**
 * Added to the drawer's listener list in DrawerFragment.onViewCreated. drawerLayout and
 * onBackPressedCallback must both be set before any open or close event, or the handlers throw.
 */
public final class DrawerLockListener extends v2.a_2.h_2 {
    public final DrawerFragment fragment;

    public DrawerLockListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    // drawer opened: unlock it and let back close it
    @Override
    public void 把我们的血肉(View view) {
        v2.a_2 drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout == null) {
            h6.d_2.switch_("drawerLayout");
            throw null;
        } else {
            // Lock mode 0 while open mirrors the mode 1 set at setup and on close.
            drawerLayout.setDrawerLockMode(0);
            OnBackPressedCallback callback = this.fragment.onBackPressedCallback;
            if (callback == null) {
                h6.d_2.switch_("onBackPressedCallback");
                throw null;
            }
            callback.setEnabled(true);
        }
    }

    // drawer closed: lock it again and stop handling back
    @Override
    public void 筑成我们新的长城(View view) {
        v2.a_2 drawerLayout = this.fragment.drawerLayout;
        if (drawerLayout == null) {
            h6.d_2.switch_("drawerLayout");
            throw null;
        } else {
            drawerLayout.setDrawerLockMode(1);
            OnBackPressedCallback callback = this.fragment.onBackPressedCallback;
            if (callback == null) {
                h6.d_2.switch_("onBackPressedCallback");
                throw null;
            }
            // Once disabled, back presses go on to the next callback or the activity's default
            // handling.
            callback.setEnabled(false);
        }
    }
}
