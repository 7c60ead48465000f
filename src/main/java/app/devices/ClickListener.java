/*
 * Handles a dialog button press in one of four ways chosen by kind, casting target to the type
 * that branch needs; every branch dismisses the dialog.
 */
package app.devices;

import android.app.Activity;
import android.content.DialogInterface;

import app.bluetooth.BluetoothHidViewModel;
import app.connection.guide.BluetoothGuideFragment;
import app.prefs.SettingsStore;
import app.toolbar.ColorPickerView;
import kotlin.Lazy;

/**
 * Dialog button listener shared by several screens; kind picks the branch and the type target
 * must have.
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                ColorPickerView colorPicker = (ColorPickerView) target;
                // The picker's current selection is stored before the dialog closes.
                SettingsStore.Companion.getTouchEffectColor().setValue(colorPicker.getSelectColor());
                dialog.dismiss();
                return;
            }
            case 2: {
                BluetoothGuideFragment fragment = (BluetoothGuideFragment) target;
                dialog.dismiss();
                fragment.enableBluetooth();
                return;
            }
            case 3: {
                // The view model is taken from the Lazy only when the button is pressed, not when
                // the listener is built.
                Lazy<?> viewModel = (Lazy<?>) target;
                dialog.dismiss();
                ((BluetoothHidViewModel) viewModel.getValue()).appMode.setValue(0);
                return;
            }
            // Any kind other than 1, 2 or 3 finishes target as an Activity.
            default: {
                Activity activity = (Activity) target;
                dialog.dismiss();
                activity.finish();
            }
        }
    }
}
