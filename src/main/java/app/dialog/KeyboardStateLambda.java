package app.dialog;

import app.ui.UiUtils;

/**
 * Supplier of the HID view model, looked up through the view's owner.
 */
public final class KeyboardStateLambda extends ta.i_2 implements sa.a_2 {
    public final KeyboardView owner;

    public KeyboardStateLambda(KeyboardView keyboardView) {
        super(0);
        this.owner = keyboardView;
    }

    @Override
    public Object if_() {
        return UiUtils.getViewModelOwner(this.owner).getHidViewModel();
    }
}
