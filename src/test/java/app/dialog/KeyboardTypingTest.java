/*
 * Covers typing on the landscape keyboard. Opening it requests landscape, and each pressed key
 * sends report id 7 with a 14-byte key bitmap, followed by an empty release. Fn turns Delete and
 * the arrows into navigation keys. Back presses return to portrait and then leave the app.
 * Robolectric does not turn the screen by itself, so rotate applies the orientation the app
 * requested. Reports build up in HidHost across the whole test, so every count is cumulative.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import app.shortcut.KeyView;
import app.shortcut.KeyboardLayout;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HidHost.class)
public class KeyboardTypingTest {

    @Test
    public void landscapeKeysSendKeyBitmapsAndBackReturnsToPortrait() throws Exception {
        SettingsStore.prefs.edit().putInt("trialCount", 1).commit(); // behind the Pro trial check
        ActivityController<MainActivity> controller = Screens.launchInMode(5);
        MainActivity activity = controller.get();
        CounterFragment keyboardMode = (CounterFragment) Screens.modeScreen(activity);
        // Opening the mode raised the stored trial count from 1 to 2.
        assertEquals(2, SettingsStore.prefs.getInt("trialCount", 0));
        DualPaneLayout panes = (DualPaneLayout) keyboardMode.requireView();
        Screens.connectHost();

        // The button only requests landscape; the panes swap after rotate below.
        panes.primaryPane.openKeyboardButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(controller, "+land");
        assertEquals(View.VISIBLE, panes.secondaryPane.getVisibility());
        assertEquals(View.GONE, panes.primaryPane.getVisibility());
        Screens.snapshot(activity, "keyboard-landscape");

        KeyboardLayout keys = panes.secondaryPane.getKeyboard();
        byte[] a = new byte[14];
        // 4 + 7 = 11 falls in byte 1 at bit 3, hence 0x08.
        a[1] = 0x08; // usage 4 (a) is bit 11 of the key bitmap
        press(keys.keyA, a);
        // With Fn held, Delete and the arrows are Insert (73), PgUp (75), PgDn (78), Home (74) and End (77): byte 10.
        touch(keys.keyFn, MotionEvent.ACTION_DOWN);
        KeyView[] fnKeys = {keys.keyDelete, keys.keyArrowUp, keys.keyArrowDown, keys.keyArrowLeft, keys.keyArrowRight};
        // Each value is the bit of usage + 7 in byte 10: Insert 73 gives bit 0 (0x01), PgUp 75 bit
        // 2 (0x04), PgDn 78 bit 5 (0x20), Home 74 bit 1 (0x02) and End 77 bit 4 (0x10).
        int[] byte10 = {0x01, 0x04, 0x20, 0x02, 0x10};
        for (int i = 0; i < fnKeys.length; i++) {
            byte[] expected = new byte[14];
            expected[10] = (byte) byte10[i];
            press(fnKeys[i], expected);
        }
        touch(keys.keyFn, MotionEvent.ACTION_UP);
        // The pause gives any report Fn might send time to arrive before the count is taken.
        Thread.sleep(50);
        // Six presses at two reports each give 12.
        assertEquals(12, HidHost.reports().size()); // Fn itself sends nothing
        // Fn let go before the arrow: its release lets go of Page Up, which does not stay held.
        touch(keys.keyFn, MotionEvent.ACTION_DOWN);
        touch(keys.keyArrowUp, MotionEvent.ACTION_DOWN);
        touch(keys.keyFn, MotionEvent.ACTION_UP);
        touch(keys.keyArrowUp, MotionEvent.ACTION_UP);
        // Only the last report is checked. It must be empty, so nothing stays held once both keys
        // are up.
        List<HidHost.SentReport> sent = Screens.waitForReports(15);
        assertArrayEquals(new byte[14], sent.get(sent.size() - 1).data);

        // In landscape, back closes the keyboard and asks for portrait instead of leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(controller, "+port");
        assertEquals(View.VISIBLE, panes.primaryPane.getVisibility());
        assertEquals(View.GONE, panes.secondaryPane.getVisibility());

        // Back in portrait: the first press (more than 1.5 s after the start) warns, a second one at once leaves.
        Thread.sleep(1600);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.ensure_finish), ShadowToast.getTextOfLatestToast());
        // The second press comes right after the warning, so the activity finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Presses and releases a key as a user does; the host gets the key's bitmap, then an empty one. */
    private static void press(KeyView key, byte[] expected) throws InterruptedException {
        // Counting from the current size makes the check work whatever the host already holds.
        // Waiting for the press report before sending the up keeps the order fixed.
        int before = HidHost.reports().size();
        touch(key, MotionEvent.ACTION_DOWN);
        Screens.waitForReports(before + 1);
        touch(key, MotionEvent.ACTION_UP);
        List<HidHost.SentReport> sent = Screens.waitForReports(before + 2);
        // Exactly two new reports appear, so a key sends nothing else.
        assertEquals(before + 2, sent.size());
        assertEquals(7, sent.get(before).id);
        assertArrayEquals(expected, sent.get(before).data);
        assertEquals(7, sent.get(before + 1).id);
        assertArrayEquals(new byte[14], sent.get(before + 1).data);
    }

    /** The system turns the screen as the app asked. */
    private static void rotate(ActivityController<MainActivity> controller, String orientation) {
        // A "+land" or "+port" qualifier changes only the orientation; configurationChange passes
        // it to the activity, and settle lets the layout catch up.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        Screens.settle();
    }

    /**
     * Sends one event at the key's centre with equal down and event times, then idles the looper
     * so the key's handlers run; the event is not recycled.
     */
    private static void touch(KeyView key, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, key.getWidth() / 2f, key.getHeight() / 2f, 0);
        key.dispatchTouchEvent(event);
        ShadowLooper.idleMainLooper();
    }
}
