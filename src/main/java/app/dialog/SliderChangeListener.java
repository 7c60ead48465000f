/*
 * Sends Material slider changes, by type, to one of four screens. Types 0 and 1 and the default
 * case store the new value in a SettingsStore setting and then let the screen react. Type 2
 * instead picks a duration for the timer task being edited and shows it.
 */
package app.dialog;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import app.draleren.DraleRenFragment;
import app.prefs.SettingsStore;
import app.shortcut.TimeItem;
import app.shortcut2.AddTimerTaskFragment;
import touchpad.TouchSettingsFragment;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final int type;
    public final Object target;

    public SliderChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onValueChange(Slider sliderView, float value, boolean fromUser) {
        switch (this.type) {
            case 0:
                KeyboardSettingsView.onVibrationChanged((KeyboardSettingsView) this.target, (Slider) sliderView, value, fromUser);
                return;
            case 1:
                DraleRenFragment fragment = (DraleRenFragment) this.target;
                Slider slider = (Slider) sliderView;
                int i2 = DraleRenFragment.DEFAULT_ZERO;
                // The setting is written before applySensitivity() is called.
                SettingsStore.Companion.getPressure().setValue(value);
                fragment.applySensitivity();
                return;
            case 2:
                AddTimerTaskFragment fragment2 = (AddTimerTaskFragment) this.target;
                Slider slider2 = (Slider) sliderView;
                TimeItem timeItem = fragment2.shortcutTask;
                // Both shortcutTask and timerText must be set before the slider moves, or an
                // UninitializedPropertyAccessException is thrown.
                if (timeItem == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("shortcutTask");
                    throw null;
                }
                // The slider value is used as an index: 2.0 picks durations[2], and a fraction
                // such as 2.7 is cut to 2, so the slider range must stay within the array.
                timeItem.time = fragment2.durations[(int) value];
                TextView textView = fragment2.timerText;
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("text");
                    throw null;
                }
                TimeItem timeItem2 = fragment2.shortcutTask;
                if (timeItem2 != null) {
                    // After the time changes, the label shows the task's toString().
                    textView.setText(timeItem2.toString());
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("shortcutTask");
                    throw null;
                }
            default:
                TouchSettingsFragment touchSettingsFragment = (TouchSettingsFragment) this.target;
                Slider slider3 = (Slider) sliderView;
                // The setting is written before pushTouchSettings() is called.
                SettingsStore.Companion.getSensorLevel().setValue(value);
                touchSettingsFragment.pushTouchSettings();
                return;
        }
    }
}
