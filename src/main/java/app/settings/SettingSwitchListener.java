/*
 * Handles switches by kind. Kinds 0 and 1 need a SettingsFragment owner and control keep-screen-on
 * and keep-connection. Any other kind needs a KeyboardSettingsView owner and stores the checked
 * switch's index as the keyboard sound. The owner is cast by kind, so a mismatched owner throws
 * ClassCastException.
 */
package app.settings;

import android.content.Intent;
import android.widget.CompoundButton;

import app.bluetooth.BluetoothHidViewModel;
import app.dialog.KeyboardSettingsView;
import app.prefs.SettingsStore;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public SettingSwitchListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsFragment fragment = (SettingsFragment) owner;
                SettingsStore.Companion.getKeepScreenOn().setValue(isChecked);
                // The screen stays on only while both the setting and the view model's connected
                // state are true. Switching on while disconnected stores true but leaves the
                // screen flag off.
                fragment.requireActivity().getWindow().getDecorView().setKeepScreenOn(isChecked && ((BluetoothHidViewModel) fragment.viewModel.getValue()).isConnected());
                break;
            case 1:
                SettingsFragment fragment2 = (SettingsFragment) owner;
                if (isChecked) {
                    SettingsStore.Companion.getKeepConnection().setValue(Boolean.TRUE);
                    // The true value is stored before this check. When app notifications are
                    // disabled, the system notification settings page for this package is opened.
                    if (!fragment2.isNotificationsEnabled()) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", fragment2.requireContext().getPackageName());
                        fragment2.startActivity(intent);
                        break;
                    }
                } else {
                    SettingsStore.Companion.getKeepConnection().setValue(Boolean.FALSE);
                    break;
                }
                break;
            default:
                KeyboardSettingsView view = (KeyboardSettingsView) owner;
                if (isChecked) {
                    // Stores the position of the switch's label in switchNames, or -1 if the label
                    // is absent. Unchecking stores nothing.
                    SettingsStore.Companion.getSoundInKeyboard().setValue(kotlin.collections.CollectionsKt.indexOf(view.switchNames, button.getText()));
                    break;
                }
                break;
        }
    }
}
