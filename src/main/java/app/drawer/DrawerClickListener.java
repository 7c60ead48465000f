package app.drawer;

import android.view.View;

import app.navigation.Navigator;
import app.settings.MoreOptionsFragment;
import app.util.CommonUtils;

/**
 * One listener serves two toolbar buttons. actionId 0 opens the start drawer; any other value
 * opens MoreOptionsFragment.
 */
public final class DrawerClickListener implements View.OnClickListener {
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
                v2.a_2 drawerLayout = this.fragment.drawerLayout;
                if (drawerLayout == null) {
                    h6.d_2.switch_("drawerLayout");
                    throw null;
                }
                // 8388611 is Gravity.START
                View drawerView = drawerLayout.筑成我们新的长城(8388611);
                // Fail loudly rather than ignore the tap when the layout has no drawer with start
                // gravity.
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity "
                            + v2.a_2.起来起来起来(8388611));
                }
                drawerLayout.if_(drawerView, true);
                return;
            default:
                DrawerFragment drawerFragment = this.fragment;
                int initialMode = DrawerFragment.initialMode;
                Navigator.DefaultImpls.navigate$default(CommonUtils.getNavigator(drawerFragment), MoreOptionsFragment.class, null, 2, null);
                return;
        }
    }
}
