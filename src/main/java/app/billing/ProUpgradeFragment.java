package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import app.lang.NullChecks;
import app.navigation.FragmentNavigator;
import app.navigation.FragmentResultOwner;
import app.navigation.FragmentType;
import app.navigation.PresenterProvider;
import app.observers.FragmentObserver;
import app.prefs.SettingsStore;
import app.strings.StringDecoder;
import app.toolbar.ToolbarView;
import app.ui.icon.ActionClickListener;
import app.util.CollectionUtils;

/**
 * Upgrade screen whose child navigation lives in sub_container; the presenter exists only after
 * onViewCreated.
 */
public final class ProUpgradeFragment extends Fragment implements PresenterProvider {

	public final static int INITIAL_MODE;

	static {
		INITIAL_MODE = 0;
		// Decoded at class load; the result is not used
		StringDecoder.decodeString(-231119879159198L);
	}

	public FragmentResultOwner presenter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The cast holds because onCreateView always returns a ToolbarLayout.
		ToolbarLayout toolbarLayout = (ToolbarLayout)view;
		presenter = new FragmentNavigator(我们万众一心(), R.id.sub_container);

		// On BackPressed
		transient_().if_.起来(this_(), new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				FragmentResultOwner owner = CollectionUtils.findResultOwner(ProUpgradeFragment.this);
				FragmentType defaultType = FragmentType.DEFAULT;
				FragmentType defaultTypeCopy = FragmentType.DEFAULT;
				owner.navigateTo(FragmentType.DETAIL);
			}
		});

		ToolbarView toolbar = toolbarLayout.getToolbar();
		toolbar.setNavigationButton(R.drawable.ic_close, new ActionClickListener(toolbar, 5));
		toolbar.setIconView(R.drawable.ic_star_yellow);
		toolbar.setTitleTextView(R.string.pro_title);

		// The observer's lifetime is tied to the owner from this_().
		SettingsStore.Companion.sensorFlag().observe(this_(), new FragmentObserver(this, 2));
	}

	@Override
	public void public_() {
		// Set before navigating, so the flag is already true when navigation runs.
		throws_ = true;
		CollectionUtils.findResultOwner(this).navigateTo(StringDecoder.decodeString(-231983167585694L), new Bundle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ToolbarLayout(instanceof_(), null, 0, 6);
	}

	@Override
	public FragmentResultOwner getPresenter() {
		FragmentResultOwner presenter = this.presenter;
		if (presenter == null) {
			NullChecks.throwUninitialized(StringDecoder.decodeString(-231944512880030L));
			throw null;
		}
		return presenter;
	}

}
