/*
 * Click handler for a dialog button that reports to the owner's listener without closing the
 * dialog.
 */
package dialogs;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ButtonClickListener implements View.OnClickListener {
    public final ThreeButtonDialog owner;
    public final AlertDialog dialog;
    public final int index;

    public ButtonClickListener(ThreeButtonDialog owner, AlertDialog dialog, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // index 0 reports BUTTON_POSITIVE and every other index reports BUTTON_NEUTRAL.
        owner.listener.onClick(dialog, index == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL);
    }
}
