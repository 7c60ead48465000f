package app.bluetooth;

import android.content.DialogInterface;

/** The privacy dialog's "agree" button: closes the dialog and goes on. */
public final class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public static final PrivacyAgreeListener INSTANCE = new PrivacyAgreeListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
