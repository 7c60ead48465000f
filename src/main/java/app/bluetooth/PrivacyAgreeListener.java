/*
 * Handles a tap on the privacy dialog's agree button through one shared instance.
 */
package app.bluetooth;

import android.content.DialogInterface;

import app.prefs.SettingsStore;

/**
 * The privacy dialog's "agree" button: closes the dialog and remembers the answer, so the guide does not ask
 * again (it asks while firstRun is set).
 */
public final class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no fields, so one instance serves every dialog.
     */
    public static final PrivacyAgreeListener INSTANCE = new PrivacyAgreeListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingsStore.Companion.getFirstRun().setValue(Boolean.FALSE);
    }
}
