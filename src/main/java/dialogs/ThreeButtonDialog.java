/*
 * Holds the listener that ButtonClickListener calls for the positive and neutral buttons.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * A dialog whose positive and neutral buttons report to the listener without closing the dialog;
 * the negative button closes it.
 */
public class ThreeButtonDialog {
    public final DialogInterface.OnClickListener listener;

    public ThreeButtonDialog(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
