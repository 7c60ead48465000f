package app.dialog;

import app.ui.UiUtils;

public final class ShortcutModeLambda extends ta.i_2 implements sa.a_2 {
    public final ShortcutView owner;

    public ShortcutModeLambda(ShortcutView shortcutView) {
        super(0);
        this.owner = shortcutView;
    }

    @Override
    public Object if_() {
        return UiUtils.getViewModelOwner(this.owner).getShortcutViewModel();
    }
}
