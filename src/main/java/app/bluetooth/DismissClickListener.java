/*
 * Dialog button listener in which every kind simply dismisses the dialog; the kind only decides
 * which class's $stable field is read first.
 */
package app.bluetooth;

import android.content.DialogInterface;

import app.devices.BluetoothDevicesFragment;
import app.dialog.ShortcutBarView;
import app.settings.SettingsFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Seven shared instances, one for each kind from 0 to 6, so callers reuse them instead of
     * creating a listener per dialog.
     */
    public static final DismissClickListener CLICK_KIND_0 = new DismissClickListener(0);
    public static final DismissClickListener CLICK_KIND_1 = new DismissClickListener(1);
    public static final DismissClickListener CLICK_KIND_2 = new DismissClickListener(2);
    public static final DismissClickListener CLICK_KIND_3 = new DismissClickListener(3);
    public static final DismissClickListener CLICK_KIND_4 = new DismissClickListener(4);
    public static final DismissClickListener CLICK_KIND_5 = new DismissClickListener(5);
    public static final DismissClickListener CLICK_KIND_6 = new DismissClickListener(6);
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reading a static field makes the JVM initialize that class if it has not been already,
        // and the value itself goes nowhere; which is ignored in every case, so all buttons of a
        // dialog behave alike.
        switch (kind){
            case 0: {
                int stable = MainActivity.$stable;
                dialog.dismiss();
                return;
            }
            case 1: {
                int stable = BluetoothDevicesFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 2: {
                int stable = BluetoothDevicesFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 3: {
                int stable = ShortcutBarView.$stable;
                dialog.dismiss();
                return;
            }
            // Kinds 4 and 5 dismiss without touching any other class.
            case 4: {
                dialog.dismiss();
                return;
            }
            case 5: {
                dialog.dismiss();
                return;
            }
            // Covers kind 6 and any other value.
            default: {
                int stable = SettingsFragment.$stable;
                dialog.dismiss();
                return;
            }
        }
    }

    public DismissClickListener(int kind) {
        this.kind = kind;
    }
}
