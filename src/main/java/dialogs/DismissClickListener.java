/*
 * Closes the dialog when its button is tapped; the owner's listener is not told.
 */
package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final ThreeButtonDialog owner;
    public final AlertDialog dialog;

    public DismissClickListener(ThreeButtonDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
