/*
 * Shows the Pro upgrade screen inside a toolbar frame that hosts its own child navigation.
 * onCreateView supplies the ToolbarLayout, onViewCreated builds the child navigator and configures
 * the toolbar, back handling and the Pro-status observer, and getChildNavigator hands that
 * navigator to children once it exists. When the fragment is destroyed it posts an empty result
 * through its navigator.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.navigation.NavigationMode;
import app.navigation.ChildNavigatorOwner;
import app.bluetooth.MultiCallback;
import app.prefs.SettingsStore;
import app.strings.StringDecoder;
import app.toolbar.ToolbarView;
import app.ui.icon.ActionClickListener;

public final class ProUpgradeFragment extends Fragment implements ChildNavigatorOwner {

	public final static int INITIAL_MODE;

	static {
		INITIAL_MODE = 0;
		// Decoded at class load; the result is not used
		StringDecoder.decodeString(-231119879159198L);
	}

	public Navigator presenter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The cast holds because onCreateView returns a ToolbarLayout.
		ToolbarLayout toolbarLayout = (ToolbarLayout)view;
		presenter = new FragmentNavigator(getChildFragmentManager(), R.id.sub_container);

		// On BackPressed
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Navigator navigator = FragmentNavigator.of(ProUpgradeFragment.this);
				// Back presses navigate up with CLEAR_TOP instead of taking the activity's default
				// back behaviour.
				navigator.navigateUp(NavigationMode.CLEAR_TOP);
			}
		});

		ToolbarView toolbar = toolbarLayout.getToolbar();
		toolbar.addNavigationButton(R.drawable.ic_close, new ActionClickListener(this, 5));
		toolbar.setIconView(R.drawable.ic_star_yellow);
		toolbar.setTitleTextView(R.string.pro_title);

		// Observes the Pro flag only while the view exists.
		SettingsStore.Companion.getIsPro().observe(getViewLifecycleOwner(), new MultiCallback(this, 2));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FragmentNavigator.of(this).setFragmentResult(StringDecoder.decodeString(-231983167585694L), new Bundle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ToolbarLayout(requireContext(), null, 0, 6);
	}

	@Override
	public Navigator getChildNavigator() {
		Navigator presenter = this.presenter;
		// presenter is set in onViewCreated, so asking earlier throws; the line after the call is
		// never reached.
		if (presenter == null) {
			Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-231944512880030L));
			throw null;
		}
		return presenter;
	}

}
