/*
 * Writes a switch's new checked state into one of three SettingsStore values, chosen by the kind
 * code fixed at construction. The shared OPTION_0 to OPTION_2 instances cover codes 0, 1 and 2:
 * auto connect, touch orientation and scroll reverse.
 */
package app.settings;

import android.widget.CompoundButton;

import app.prefs.SettingsStore;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final PreferenceToggleListener OPTION_0 = new PreferenceToggleListener(0);
    public static final PreferenceToggleListener OPTION_1 = new PreferenceToggleListener(1);
    public static final PreferenceToggleListener OPTION_2 = new PreferenceToggleListener(2);
    public final int kind;

    public PreferenceToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsStore.Companion.getAutoConnect().setValue(isChecked);
                break;
            case 1:
                SettingsStore.Companion.getTouchOrientation().setValue(isChecked);
                break;
            // Any kind other than 0 or 1, not only 2, writes scroll reverse.
            default:
                SettingsStore.Companion.getScrollReverse().setValue(isChecked);
                break;
        }
    }
}
