package app.draleren;

import app.prefs.SettingsStore;

import kotlin.collections.CollectionsKt;

import java.util.List;

import touchpad.TouchSettingsFragment;

/**
 * Shared by two screens, with kind deciding how target is cast: 0 expects an DraleRenFragment, and
 * any other value expects a List.
 */
public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(final android.widget.CompoundButton compoundButton, final boolean sensitivityEnabled) {
        final int current = this.kind;
        if (current != 0) {

            // Checking appends the button's text to the list and stores the result through
            // getRetryCount. Unchecking leaves the stored value as it is.
            final List list = (List) this.target;
            int defaultIndex = TouchSettingsFragment.HAPTIC;
            if (sensitivityEnabled) {

                SettingsStore.Companion.getRetryCount().setValue(CollectionsKt.indexOf(list, compoundButton.getText()));

            }

        } else {

            final DraleRenFragment mouseFragment = (DraleRenFragment) this.target;
            int defaultIndex = DraleRenFragment.DEFAULT_ZERO;
            // The switch state is written straight to draleRenEnabled in both directions.
            mouseFragment.getViewModel().useVolumeKey.setValue(sensitivityEnabled);

        }
    }
    public CheckedChangeListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final int kind;
    public final Object target;
}
