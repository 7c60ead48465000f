/*
 * Launches the app in mode 3, which must open a NumberPadFragment, on a 360 by 760 dp screen with
 * native graphics so a snapshot can be drawn. A tap on key 7 must send a keyboard press and
 * release and play the chosen key sound. A drag across the touch area above the keys must then
 * send a mouse report that moves right only. Reports come from the HidHost shadow, which collects
 * what the app sends to a connected host.
 */
package numberpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.toolbar.MouseTouchView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HidHost.class, qualifiers = "w360dp-h760dp")
public class NumberPadTest {

    @Test
    public void keyPressPlaysKeySoundAndSendsItsKey() throws Exception {
        SettingsStore.prefs.edit().putInt("soundInKeyboard", 1).commit(); // the blue-switch key sound was chosen
        MainActivity activity = Screens.launchInMode(3).get();
        // The host must be connected before any tap, or no reports would be sent.
        NumberPadFragment pad = (NumberPadFragment) Screens.modeScreen(activity);
        Screens.connectHost();
        Screens.snapshot(activity, "number-pad");

        Screens.tapText((ViewGroup) pad.requireView(), "7");
        // A press gives one report with the key's bit set, and the release gives an all-zero
        // report of the same 14 bytes.
        List<HidHost.SentReport> sent = Screens.waitForReports(2);
        assertEquals(2, sent.size());
        // Byte 12 with bit 6 (0x40) set is bit 12 × 8 + 6 = 102 of the report.
        byte[] keypad7 = new byte[14];
        keypad7[12] = 0x40; // usage 95 (keypad 7) is bit 102
        assertEquals(7, sent.get(0).id);
        assertArrayEquals(keypad7, sent.get(0).data);
        assertArrayEquals(new byte[14], sent.get(1).data);
        SoundPool sounds = activity.getDeviceStore().soundPool;
        assertTrue(Shadows.shadowOf(sounds).wasResourcePlayed(R.raw.cherry_blue));

        // The pad above the keys is the touchpad: a drag to the right moves the mouse.
        ViewGroup composeView = (ViewGroup) pad.requireView();
        // The touch area sits inside the Compose view's hierarchy, so it is found by type instead
        // of by id.
        View touchPad = find(composeView, MouseTouchView.class);
        int[] padAt = new int[2], composeAt = new int[2];
        touchPad.getLocationInWindow(padAt);
        composeView.getLocationInWindow(composeAt);
        // dispatchTouchEvent on composeView takes coordinates local to it, so the centre of the
        // touch area is shifted by the difference of the two window positions; for example, a pad
        // at window x 0 and 300 px wide inside a view at x 0 gives x = 150.
        float x = padAt[0] - composeAt[0] + touchPad.getWidth() / 2f, y = padAt[1] - composeAt[1] + touchPad.getHeight() / 2f;
        HidHost.clearReports();
        long t = SystemClock.uptimeMillis();
        composeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 10 px, 20 ms apart, carry the finger 50 px to the right with no vertical
        // change; settling after each lets the move be handled before the next one.
        for (int i = 1; i <= 5; i++) {
            composeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + 10 * i, y, 0));
            Screens.settle();
        }
        composeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 50, y, 0));
        Screens.settle();
        // Only the first mouse report is checked: no button, a positive x step and no y step.
        sent = Screens.waitForReports(1);
        assertEquals(1, sent.get(0).id); // mouse report: buttons, x, y, wheel
        assertEquals(0, sent.get(0).data[0]);
        assertTrue(sent.get(0).data[1] > 0);
        assertEquals(0, sent.get(0).data[2]);
    }

    /**
     * Depth-first search in child order; it returns the first view that is an instance of type,
     * checking the view itself before its children, or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
