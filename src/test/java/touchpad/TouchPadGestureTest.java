/*
 * Feeds MotionEvent sequences through PadTestSupport.touch into the pad area of a connected
 * MainActivity. It checks the mouse reports the HidHost shadow records for a one-finger move, a
 * two-finger scroll, a tap, a two-finger tap and a double-tap drag. It also checks the trail the
 * touch effect draws. Every gesture starts a second after the previous one and clears the recorded
 * reports first, so timing and output from one gesture cannot mix with the next.
 */
package touchpad;

import static touchpad.PadTestSupport.DOWN;
import static touchpad.PadTestSupport.MOVE;
import static touchpad.PadTestSupport.UP;
import static touchpad.PadTestSupport.POINTER_DOWN;
import static touchpad.PadTestSupport.POINTER_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static touchpad.PadTestSupport.mouse;
import static touchpad.PadTestSupport.now;
import static touchpad.PadTestSupport.sums;
import static touchpad.PadTestSupport.touch;
import static touchpad.PadTestSupport.waitForMouse;

import android.view.MotionEvent;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import app.toolbar.MouseTouchView;
import app.toolbar.TouchPadView;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class TouchPadGestureTest {

    @Test
    public void padGesturesReachHostAsMouseReportsAndDrawTheTrail() throws Exception {
        MainActivity activity = PadTestSupport.launchConnected();
        TouchPadFragment fragment = PadTestSupport.pad(activity);
        TouchPadContainer root = fragment.touchPadViewGroup;
        MouseTouchView pad = root.getTouchPadViewGroup();
        TouchPadView area = pad.getTouchPadView();
        // The area must be larger than 100 px each way, so the offsets of up to 80 px from the
        // centre used below stay inside it.
        assertTrue(area.getWidth() > 100 && area.getHeight() > 100);
        float x = area.getWidth() / 2f;
        float y = area.getHeight() / 2f;
        // Event times start a second ahead of the clock; touch takes a down time and an event
        // time, and each gesture reuses its own down time for all its events.
        long t = now() + 1000;

        // one finger moves 30 px right and 15 px down: pointer moves by 30 and 15 times 4 (mouse rate 1)
        HidHost.clearReports();
        touch(root, area, t, t, DOWN, x, y);
        touch(root, area, t, t + 300, MOVE, x + 30, y + 15);
        touch(root, area, t, t + 400, UP, x + 30, y + 15);
        // sums adds the reports field by field, so the totals hold however the move is split
        // across reports. The fields run buttons, x, y and wheel: 30 × 4 = 120 and 15 × 4 = 60.
        assertArrayEquals(new int[] {0, 120, 60, 0}, sums(waitForMouse(1)));
        // the touch effect (on by default) draws the trail where the finger went
        assertEquals(x + 30, (float) pad.elevatedView.drawState.currentPoint.x, 0.5f);

        // two fingers move 40 px up: the wheel turns by 40 times 0.5 / 4 (scroll rate 0.5)
        t += 1000;
        HidHost.clearReports();
        touch(root, area, t, t, DOWN, x - 20, y);
        touch(root, area, t, t + 10, POINTER_DOWN, x - 20, y, x + 20, y);
        touch(root, area, t, t + 300, MOVE, x - 20, y - 40, x + 20, y - 40);
        touch(root, area, t, t + 350, POINTER_UP, x - 20, y - 40, x + 20, y - 40);
        touch(root, area, t, t + 400, UP, x - 20, y - 40);
        // 40 × 0.5 / 4 = 5 in the wheel field, and the upward finger move gives a positive wheel
        // value.
        assertArrayEquals(new int[] {0, 0, 0, 5}, sums(waitForMouse(1)));

        // tap: left click; two-finger tap: right click
        t += 1000;
        HidHost.clearReports();
        touch(root, area, t, t, DOWN, x, y);
        touch(root, area, t, t + 50, UP, x, y);
        t += 1000;
        touch(root, area, t, t, DOWN, x, y);
        touch(root, area, t, t + 20, POINTER_DOWN, x, y, x + 20, y);
        touch(root, area, t, t + 60, POINTER_UP, x, y, x + 20, y);
        touch(root, area, t, t + 80, UP, x, y);
        // A 50 ms tap gives left button down then release. The two-finger press, from 0 to 80 ms,
        // gives right button down then release.
        PadTestSupport.assertReports(waitForMouse(4), new byte[] {1, 0, 0, 0}, new byte[4], new byte[] {2, 0, 0, 0}, new byte[4]);

        // double tap then drag: the left button is held while the pointer moves, and let go on lift
        t += 1000;
        HidHost.clearReports();
        touch(root, area, t, t, DOWN, x, y);
        touch(root, area, t, t + 50, UP, x, y);
        // The second down comes 70 ms after the first lift, close enough to count as a double tap.
        touch(root, area, t + 120, t + 120, DOWN, x, y);
        // Waiting for the third report makes sure the held press has been sent before the finger
        // moves.
        waitForMouse(3);
        touch(root, area, t + 120, t + 400, MOVE, x + 30, y);
        waitForMouse(4);
        touch(root, area, t + 120, t + 500, UP, x + 30, y);
        // Reports in order: the first tap's click and release, the held left button, the held
        // button with x = 30 × 4 = 120, and the release on lift.
        PadTestSupport.assertReports(waitForMouse(5), new byte[] {1, 0, 0, 0}, new byte[4], new byte[] {1, 0, 0, 0},
                new byte[] {1, 120, 0, 0}, new byte[4]);

        // touch effect off: no more trail
        SettingsStore.Companion.getTouchEffect().setValue(false);
        ShadowLooper.idleMainLooper();
        // The trail point is recorded before the gesture, and with the effect off it must stay
        // exactly the same (tolerance 0).
        double before = pad.elevatedView.drawState.currentPoint.x;
        t += 1000;
        touch(root, area, t, t, DOWN, x - 50, y);
        touch(root, area, t, t + 300, MOVE, x - 80, y);
        touch(root, area, t, t + 400, UP, x - 80, y);
        assertEquals(before, pad.elevatedView.drawState.currentPoint.x, 0.0);
    }
}
