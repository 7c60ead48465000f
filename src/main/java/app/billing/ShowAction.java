/*
 * Show listener covering three dialogs, chosen by kind. Kinds 0 and 1 pop up the soft keyboard for
 * the dialog's input as soon as it appears, mirroring DismissAction, which hides it. Kind 0 pairs
 * a CommodityFragment with an AppCompatEditText, and kind 1 a CategoryManageFragment with a
 * TextInputEditText. Any other kind treats the first argument as an AlertDialog and the second as
 * a ThreeButtonDialog, and replaces the three button listeners.
 */
package app.billing;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import dialogs.ButtonClickListener;
import dialogs.DismissClickListener;
import dialogs.ThreeButtonDialog;
import app.shortcut.CategoryManageFragment;
import app.ui.UiUtils;

public final class ShowAction implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object dialog;
    public final Object listener;

    public ShowAction(Object owner, Object target, int kind){
        this.kind = kind;
        this.dialog = owner;
        this.listener = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind){
            case 0:{
                // These casts throw ClassCastException if kind does not match the constructor
                // arguments.
                Fragment fragment = (CommodityFragment) dialog;
                AppCompatEditText edit = (AppCompatEditText) listener;
                final int defaultKind = CommodityFragment.defaultKind;
                UiUtils.showKeyboard(fragment.requireContext(), edit);
                return;
            }
            case 1: {
                Fragment fragment = (CategoryManageFragment) dialog;
                TextInputEditText edit = (TextInputEditText) listener;
                final int orderStart = CategoryManageFragment.ORDER_START;
                UiUtils.showKeyboard(fragment.requireContext(), edit);
                return;
            }
            default:{
                // AlertDialog buttons exist only once the dialog is shown, which is why this
                // rewiring is done in onShow. Listeners set directly on the Button views bypass
                // AlertDialog's automatic dismiss-on-click. Whether the dialog closes is therefore
                // decided by ButtonClickListener (0 for positive, 1 for neutral) and
                // DismissClickListener.
                AlertDialog dialogWrapper = (AlertDialog) dialog;
                ThreeButtonDialog buttonDialog = (ThreeButtonDialog) listener;
                dialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(buttonDialog, dialogWrapper, 0));
                dialogWrapper.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(buttonDialog, dialogWrapper));
                dialogWrapper.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ButtonClickListener(buttonDialog, dialogWrapper, 1));
                return;
            }
        }
    }
}
