/*
 * Handles a tap on the privacy dialog's disagree button by finding the dialog's activity and
 * closing it.
 */
package app.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/** The privacy dialog's "disagree" button: closes the dialog and leaves the app. */
public final class PrivacyDisagreeListener implements DialogInterface.OnClickListener {
    public static final PrivacyDisagreeListener INSTANCE = new PrivacyDisagreeListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cast requires the DialogInterface to be a Dialog; any other implementation throws
        // ClassCastException.
        Context context = ((Dialog) dialog).getContext();
        // A dialog's context may be a wrapper around the activity, so base contexts are unwrapped
        // until an Activity or a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found, only the dismissal happens.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
