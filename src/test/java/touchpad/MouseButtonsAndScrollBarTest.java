/*
 * Turns on the mouse buttons and checks that a press and release on each button reaches the host
 * as four mouse reports, then that dragging the right scroll bar 80 px up sends a total wheel
 * movement of 10 with no button or pointer change. Touches go through PadTestSupport.touch on the
 * pad's root, and each wait polls the HidHost shadow for mouse reports.
 */
package touchpad;

import static touchpad.PadTestSupport.DOWN;
import static touchpad.PadTestSupport.MOVE;
import static touchpad.PadTestSupport.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static touchpad.PadTestSupport.mouse;
import static touchpad.PadTestSupport.now;
import static touchpad.PadTestSupport.sums;
import static touchpad.PadTestSupport.touch;
import static touchpad.PadTestSupport.waitForMouse;

import android.view.MotionEvent;
import android.view.View;
import app.bluetooth.MainActivity;
import app.drawing.RulerView;
import app.prefs.SettingsStore;
import app.toolbar.MouseTouchView;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class MouseButtonsAndScrollBarTest {

    @Test
    public void mouseButtonsAndScrollBarReachHost() throws Exception {
        MainActivity activity = PadTestSupport.launchConnected();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        MouseTouchView pad = root.getTouchPadViewGroup();
        // the touch setting "mouse buttons" shows the two buttons
        SettingsStore.Companion.getBluetoothReady().setValue(true);
        SettingsStore.Companion.isActive().setValue(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pad.leftMouseButton.getVisibility());
        RulerView scrollBar = pad.rightScrollBar;
        assertNotNull(scrollBar);
        // The scroll bar must be over 100 px tall so a drag from 40 px below its centre to 40 px
        // above it stays on the bar.
        assertTrue(scrollBar.getHeight() > 100);

        HidHost.clearReports();
        long t = now() + 1000;
        View left = pad.leftMouseButton;
        View right = pad.rightMouseButton;
        // Each event waits for its report before the next one, so the four reports keep the order
        // the presses were made in.
        touch(root, left, t, t, DOWN, left.getWidth() / 2f, left.getHeight() / 2f);
        waitForMouse(1);
        touch(root, left, t, t + 100, UP, left.getWidth() / 2f, left.getHeight() / 2f);
        waitForMouse(2);
        touch(root, right, t + 1000, t + 1000, DOWN, right.getWidth() / 2f, right.getHeight() / 2f);
        waitForMouse(3);
        touch(root, right, t + 1000, t + 1100, UP, right.getWidth() / 2f, right.getHeight() / 2f);
        // Expected: left press sets bit 1, right press sets bit 2, and each release is all zeros;
        // there must be exactly four reports.
        PadTestSupport.assertReports(waitForMouse(4), new byte[] {1, 0, 0, 0}, new byte[4], new byte[] {2, 0, 0, 0}, new byte[4]);

        // dragging the scroll bar 80 px up turns the wheel by 80 times 0.5 / 4
        HidHost.clearReports();
        t += 3000;
        float cx = scrollBar.getWidth() / 2f;
        // Starting 40 px below the centre and ending 80 px higher keeps the drag centred on the
        // bar.
        float cy = scrollBar.getHeight() / 2f + 40;
        touch(root, scrollBar, t, t, DOWN, cx, cy);
        touch(root, scrollBar, t, t + 100, MOVE, cx, cy - 80);
        touch(root, scrollBar, t, t + 200, UP, cx, cy - 80);
        // Buttons, x and y stay 0 and the wheel values add up to 10.
        assertArrayEquals(new int[] {0, 0, 0, 10}, sums(waitForMouse(1)));
    }
}
