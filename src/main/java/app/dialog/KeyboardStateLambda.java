/*
 * Returns, when invoked, the getHidViewModel() result of the view model owner found for the given
 * KeyboardView, as a BluetoothHidViewModel.
 */
package app.dialog;

import app.ui.UiUtils;
import app.bluetooth.BluetoothHidViewModel;

public final class KeyboardStateLambda extends kotlin.jvm.internal.Lambda<BluetoothHidViewModel> implements kotlin.jvm.functions.Function0<BluetoothHidViewModel> {
    public final KeyboardView owner;

    public KeyboardStateLambda(KeyboardView keyboardView) {
        super(0);
        this.owner = keyboardView;
    }

    @Override
    public BluetoothHidViewModel invoke() {
        return UiUtils.getViewModelOwner(this.owner).getHidViewModel();
    }
}
