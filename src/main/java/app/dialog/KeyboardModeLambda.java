package app.dialog;

import app.ui.UiUtils;

/**
 * Supplier of the shortcut view model, looked up through the view's owner.
 */
public final class KeyboardModeLambda extends ta.i_2 implements sa.a_2 {
    public final KeyboardView owner;

    public KeyboardModeLambda(KeyboardView keyboardView) {
        super(0);
        this.owner = keyboardView;
    }

    @Override
    public Object if_() {
        return UiUtils.getViewModelOwner(this.owner).getShortcutViewModel();
    }
}
