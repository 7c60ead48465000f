/*
 * Returns, when invoked, the getDeviceStore() result of the view model owner found for the given
 * KeyboardView, as a SoundEffectViewModel.
 */
package app.dialog;

import app.ui.UiUtils;

public final class KeyboardSoundLambda extends kotlin.jvm.internal.Lambda<SoundEffectViewModel> implements kotlin.jvm.functions.Function0<SoundEffectViewModel> {
    public final KeyboardView owner;

    public KeyboardSoundLambda(KeyboardView keyboardView) {
        super(0);
        this.owner = keyboardView;
    }

    @Override
    public SoundEffectViewModel invoke() {
        return UiUtils.getViewModelOwner(this.owner).getDeviceStore();
    }
}
