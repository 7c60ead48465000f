/*
 * Returns, when invoked, the getHidViewModel() result of the view model owner found for the given
 * ShortcutView.
 */
package app.dialog;

import app.ui.UiUtils;

public final class ShortcutStateLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ShortcutView owner;

    public ShortcutStateLambda(ShortcutView shortcutView) {
        super(0);
        this.owner = shortcutView;
    }

    @Override
    public Object invoke() {
        return UiUtils.getViewModelOwner(this.owner).getHidViewModel();
    }
}
