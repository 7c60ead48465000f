/*
 * onCreateView inflates the pad layout; onViewCreated then links its root TouchPadContainer to a
 * KeyboardLayoutController through an IME listener chosen by API level, fills the menu, pushes
 * three stored settings into the activity-wide view model once, and keeps the shortcut panel in
 * step with a stored setting while the view lives.
 */
package touchpad;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sysalin.wonderfultouch.R;

import java.util.Arrays;

import app.bluetooth.BluetoothHidViewModel;
import app.prefs.SettingsStore;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;

/**
 * Drawer mode 0: the touch pad with its shortcut bar. Shrinks the pad while the soft keyboard is
 * shown and hides the bar when the shortcut choice is "none".
 */
public final class TouchPadFragment extends Fragment {
    public TouchPadContainer touchPadViewGroup;
    public KeyboardLayoutController keyboardHelper;

    /**
     * Scoped to the activity, so each call returns the same instance that other fragments of that
     * activity get.
     */
    public final BluetoothHidViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(BluetoothHidViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_touch_pad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TouchPadContainer container = (TouchPadContainer) view;
        this.touchPadViewGroup = container;
        KeyboardLayoutController helper = new KeyboardLayoutController(container, requireActivity());
        this.keyboardHelper = helper;
        // From API 30 the IME inset animation can be followed directly; older versions fall back
        // to checking after every global layout.
        if (Build.VERSION.SDK_INT >= 30) {
            container.setWindowInsetsAnimationCallback(new ImeInsetsCallback(helper));
        } else {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(helper));
        }

        TouchMenu touchMenu = container.getTouchMenu();
        touchMenu.setIcons(Arrays.asList(
                new TouchMenuItem(R.drawable.ic_action_setting, R.string.tooltip_touch_setting),
                new TouchMenuItem(R.drawable.ic_action_keyboard, R.string.tooltip_keyboard),
                new TouchMenuItem(R.drawable.ic_action_screen_rotation, R.string.tooltip_screen_rotation)));
        touchMenu.setOnMenuClick(new TouchPadMenuAction(this));
        container.getTouchPadViewGroup().setTransitionName(getString(R.string.touch_pad_setting_share));

        // Read once here, so later setting changes do not reach the view model through this
        // fragment.
        getViewModel().setMotion(
                SettingsStore.Companion.getSensorLevel().getValue(),
                SettingsStore.Companion.getVolume().getValue(),
                SettingsStore.Companion.getHumidity().getValue());

        SettingsStore.Companion.getRetryCount().observe(getViewLifecycleOwner(), shortcutMode -> {
            // Value 2 hides the panel but is still passed to showShortcuts; null counts as 0 and,
            // like every other value, keeps it visible.
            container.extraPanel.setVisibility(shortcutMode != null && shortcutMode == 2 ? View.GONE : View.VISIBLE);
            container.extraPanel.showShortcuts(shortcutMode == null ? 0 : shortcutMode);
            container.requestLayout();
        });
    }
}
