/*
 * Writes a slider's value into a SettingsStore entry chosen by kind, then asks the target fragment
 * to push or apply the new settings.
 */
package app.draleren;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import app.prefs.SettingsStore;

import touchpad.TouchSettingsFragment;

/**
 * Kinds 0 and 1 expect an DraleRenFragment target; any other kind expects a TouchSettingsFragment.
 * A mismatched pair fails at the cast.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    @Override
    public final void onValueChange(final Slider slider, final float value, final boolean fromUser) {
        final int current = this.kind;
        // Kinds other than 0 and 1 store the raw value as volume and call pushTouchSettings; the
        // early return skips the two branches below.
        if (current != 0 && current != 1) {

            final TouchSettingsFragment touchSettingsFragment = (TouchSettingsFragment) this.target;
            int defaultIndex = TouchSettingsFragment.HAPTIC;
            SettingsStore.Companion.getVolume().setValue(Float.valueOf(value));
            touchSettingsFragment.pushTouchSettings();
            return;

        } else if (current != 1) {

            // Kind 0 scales the value into humidity before applySensitivity, so a slider at 0.5
            // stores 50.0.
            final DraleRenFragment mouseFragment = (DraleRenFragment) this.target;
            int defaultIndex = DraleRenFragment.DEFAULT_ZERO;
            SettingsStore.Companion.getHumidity().setValue(Float.valueOf(value * 100));
            mouseFragment.applySensitivity();

        } else {

            // Kind 1 stores temperature unscaled, then calls applySensitivity as kind 0 does.
            final DraleRenFragment mouseFragment = (DraleRenFragment) this.target;
            int defaultIndex = DraleRenFragment.DEFAULT_ZERO;
            SettingsStore.Companion.getTemperature().setValue(Float.valueOf(value));
            mouseFragment.applySensitivity();

        }
    }

    public SliderChangeListener(final Fragment target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;
}
