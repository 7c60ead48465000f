/*
 * Returns, when invoked, the getSettingsStore() result of the view model owner found for the given
 * ShortcutView.
 */
package app.dialog;

import app.ui.UiUtils;

public final class ShortcutModeLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ShortcutView owner;

    public ShortcutModeLambda(ShortcutView shortcutView) {
        super(0);
        this.owner = shortcutView;
    }

    @Override
    public Object invoke() {
        return UiUtils.getViewModelOwner(this.owner).getSettingsStore();
    }
}
