/*
 * Click listener shared by two buttons of CommodityFragment, with kind choosing the action. Kind 0
 * opens a feedback email from the hosting activity. Any other kind navigates to ProGoogleFragment
 * through the fragment's navigator in SECONDARY mode with no arguments.
 */
package app.billing;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;
import app.navigation.NavigationMode;
import app.navigation.Navigator;
import app.ui.UiUtils;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final CommodityFragment fragment;

    public ClickAction(CommodityFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment owner = fragment;
                final int defaultKind = CommodityFragment.defaultKind;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                UiUtils.sendFeedbackEmail(owner.requireActivity());
                return;
            }
            default: {
                CommodityFragment owner = fragment;
                final int defaultKind = CommodityFragment.defaultKind;
                Navigator navigator = FragmentNavigator.of(owner);
                navigator.navigate(ProGoogleFragment.class, NavigationMode.SECONDARY, null);
                return;
            }
        }
    }
}
