/*
 * Returns, when invoked, the getSettingsStore() result of the view model owner found for the given
 * KeyboardView, typed as ItemListViewModel.
 */
package app.dialog;

import app.ui.UiUtils;
import app.shortcut.ItemListViewModel;

public final class KeyboardModeLambda extends kotlin.jvm.internal.Lambda<ItemListViewModel> implements kotlin.jvm.functions.Function0<ItemListViewModel> {
    public final KeyboardView owner;

    public KeyboardModeLambda(KeyboardView keyboardView) {
        super(0);
        this.owner = keyboardView;
    }

    @Override
    public ItemListViewModel invoke() {
        return UiUtils.getViewModelOwner(this.owner).getSettingsStore();
    }
}
