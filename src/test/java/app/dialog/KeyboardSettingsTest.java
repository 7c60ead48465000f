/*
 * Checks that the key switch chosen in keyboard mode's settings pane decides the sound played on a
 * key press, and that the slider's value sets the vibration pattern. The test picks a switch and
 * moves the slider in portrait. It then opens the keyboard, rotates to landscape and taps the A
 * key, reading the shadow SoundPool and Vibrator.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import app.shortcut.KeyView;
import com.google.android.material.slider.Slider;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HidHost.class, qualifiers = "w360dp-h760dp")
public class KeyboardSettingsTest {

    @Test
    public void chosenKeySoundAndVibrationPlayOnKeyPress() throws Exception {
        SettingsStore.prefs.edit().putInt("trialCount", 5).commit(); // behind the Pro trial check
        ActivityController<MainActivity> controller = Screens.launchInMode(5);
        MainActivity activity = controller.get();
        CounterFragment keyboardMode = (CounterFragment) Screens.modeScreen(activity);
        // In portrait the primary pane holds the settings view.
        KeyboardSettingsView settings = ((DualPaneLayout) keyboardMode.requireView()).primaryPane;
        Screens.snapshot(activity, "keyboard-settings");
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        find(settings, RadioButton.class, "Red switch").performClick();
        Slider slider = find(settings, Slider.class, null);
        // Tapping at the width minus the track's side padding hits the right end of the track, so
        // the slider jumps to its maximum, 1.
        tap(slider, slider.getWidth() - slider.getTrackSidePadding(), slider.getHeight() / 2f);
        assertEquals(1f, SettingsStore.Companion.getBrightness().getValue(), 0f);
        assertTrue(vibrator.isVibrating());
        // With s = 1 the formula gives 40·2 = 80, 40·2 = 80 and 20·2 = 40 ms, after a start delay
        // of 0 ms.
        assertArrayEquals(new long[] {0, 80, 80, 40}, vibrator.getPattern()); // full strength: 40(s+1), 40(s+1), 20(s+1) ms

        settings.openKeyboardButton.performClick();
        // Opening the keyboard only requests landscape; the test sets the landscape qualifier and
        // pushes the configuration change itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        // Clears the recorded vibration, so the pattern checked at the end can only come from the
        // key press.
        ShadowVibrator.reset();
        KeyView keyA = ((DualPaneLayout) keyboardMode.requireView()).secondaryPane.getKeyboard().keyA;
        tap(keyA, keyA.getWidth() / 2f, keyA.getHeight() / 2f);
        // The sound played is the resource of the switch chosen above.
        assertTrue(Shadows.shadowOf(activity.getDeviceStore().soundPool).wasResourcePlayed(R.raw.cherry_red));
        assertArrayEquals(new long[] {0, 80, 80, 40}, vibrator.getPattern());
    }

    /**
     * A down and an up at one point, 50 ms apart, make a tap; idling the looper lets handlers
     * posted by the view run.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth first from view for the first view of the given type whose text equals text.
     * A null text matches any view of that type. A non-null text casts the view to TextView, so it
     * suits only TextView types. Returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((android.widget.TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
