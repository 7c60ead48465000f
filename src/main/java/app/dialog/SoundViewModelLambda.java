/*
 * Returns, when invoked, the getDeviceStore() result of the view model owner found for the given
 * KeyboardSettingsView.
 */
package app.dialog;

import app.ui.UiUtils;

public final class SoundViewModelLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final KeyboardSettingsView settingsView;

    public SoundViewModelLambda(KeyboardSettingsView keyboardSettingsView) {
        super(0);
        this.settingsView = keyboardSettingsView;
    }

    @Override
    public Object invoke() {
        return UiUtils.getViewModelOwner(this.settingsView).getDeviceStore();
    }
}
