/*
 * Writes a checkbox's new state to one SettingsStore entry, chosen by the listener's kind. The
 * four shared constants each hold a fixed kind, so one instance can serve any number of
 * checkboxes.
 */
package touchpad;

import android.widget.CompoundButton;

import app.prefs.SettingsStore;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final SettingToggleListener HAPTIC;
    public static final SettingToggleListener TOUCH_EFFECT;
    public static final SettingToggleListener SCROLLBAR;
    public static final SettingToggleListener HIDE_MOUSE_BUTTON;
    /**
     * 0 writes getVibrateOn, 1 writes getTouchEffect and 2 writes isActive; 3, and any other
     * value, falls to the default branch and writes getBluetoothReady.
     */
    public final int kind;

    static {
        HAPTIC = new SettingToggleListener(0);
        TOUCH_EFFECT = new SettingToggleListener(1);
        SCROLLBAR = new SettingToggleListener(2);
        HIDE_MOUSE_BUTTON = new SettingToggleListener(3);
    }

    public SettingToggleListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // SCROLLBAR therefore stores into isActive and HIDE_MOUSE_BUTTON into getBluetoothReady,
        // the same entries TouchSettingsFragment reads to set their initial checked state.
        switch (this.kind) {
            case 0:
                // reading the field makes sure TouchSettingsFragment's class is initialized
                int ignored = TouchSettingsFragment.HAPTIC;
                SettingsStore.Companion.getVibrateOn().setValue(isChecked);
                break;
            case 1:
                ignored = TouchSettingsFragment.HAPTIC;
                SettingsStore.Companion.getTouchEffect().setValue(isChecked);
                break;
            case 2:
                ignored = TouchSettingsFragment.HAPTIC;
                SettingsStore.Companion.isActive().setValue(isChecked);
                break;
            default:
                ignored = TouchSettingsFragment.HAPTIC;
                SettingsStore.Companion.getBluetoothReady().setValue(isChecked);
        }
    }
}
