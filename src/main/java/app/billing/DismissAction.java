/*
 * Dismiss listener shared by two screens whose dialogs contain a text input; it hides the soft
 * keyboard for that input when the dialog closes. Kind 0 expects a CommodityFragment owner with an
 * AppCompatEditText target. Any other kind expects a CategoryManageFragment with a
 * TextInputEditText. ShowAction is the counterpart that shows the keyboard when the dialog opens.
 */
package app.billing;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import app.shortcut.CategoryManageFragment;
import app.ui.UiUtils;

public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public DismissAction(Fragment fragment, AppCompatEditText view, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.target = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                // These casts throw ClassCastException if kind does not match the objects given to
                // the constructor, because the constructor accepts any Fragment and
                // AppCompatEditText.
                Fragment fragment = (CommodityFragment) owner;
                AppCompatEditText input = (AppCompatEditText) target;
                final int defaultKind = CommodityFragment.defaultKind;
                UiUtils.hideKeyboard(fragment.requireContext(), input);
                return;
            }
            default: {
                Fragment fragment = (CategoryManageFragment) owner;
                TextInputEditText edit = (TextInputEditText) target;
                final int orderStart = CategoryManageFragment.ORDER_START;
                UiUtils.hideKeyboard(fragment.requireContext(), edit);
                return;
            }
        }
    }
}
