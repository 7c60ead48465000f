/*
 * Presses and releases the touchpad's left and right buttons with a host connected. Each touch
 * must send exactly one 4-byte report with id 1, whose byte 0 is 1 while left is held, 2 while
 * right is held and 0 after release. Reports arrive asynchronously, so each check polls for the
 * count it expects. A final pause shows that no extra report follows.
 */
package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.drawer.DrawerFragment;
import app.prefs.SettingsStore;
import app.toolbar.MouseTouchView;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import touchpad.TouchPadContainer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class MouseButtonReportTest {

    @Test
    public void heldPadButtonsReachTheHost() throws Exception {
        AppLauncher.launch();
        SettingsStore.Companion.getBluetoothReady().setValue(true); // touchpad setting: show the mouse buttons
        MainActivity activity = AppLauncher.launch().get();
        BluetoothHidManager.instance.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShadowLooper.idleMainLooper();
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        // The touchpad lives in the drawer's child fragment at sub_container; its root view is a
        // TouchPadContainer holding the MouseTouchView with the buttons.
        MouseTouchView pad = ((TouchPadContainer) drawer.getChildFragmentManager().findFragmentById(R.id.sub_container)
                .requireView()).getTouchPadViewGroup();

        touch(pad.leftMouseButton, MotionEvent.ACTION_DOWN);
        assertArrayEquals(new byte[] {1, 0, 0, 0}, waitForReport(1));
        touch(pad.leftMouseButton, MotionEvent.ACTION_UP);
        assertArrayEquals(new byte[] {0, 0, 0, 0}, waitForReport(2));
        touch(pad.rightMouseButton, MotionEvent.ACTION_DOWN);
        assertArrayEquals(new byte[] {2, 0, 0, 0}, waitForReport(3));
        touch(pad.rightMouseButton, MotionEvent.ACTION_UP);
        assertArrayEquals(new byte[] {0, 0, 0, 0}, waitForReport(4));
        // Waits 50 ms more so that any late extra report would be counted.
        Thread.sleep(50);
        assertEquals(4, HidHost.reports().size());
    }

    /**
     * Polls every 10 ms for up to 200 rounds, about two seconds, until count reports exist. It
     * then asserts that exactly count were sent and that the newest has id 1, and returns that
     * report's data; for example, count 3 returns the report from the right-button press.
     */
    private static byte[] waitForReport(int count) throws InterruptedException {
        for (int i = 0; i < 200 && HidHost.reports().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<HidHost.SentReport> sent = HidHost.reports();
        assertEquals(count, sent.size());
        assertEquals(1, sent.get(count - 1).id);
        return sent.get(count - 1).data;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10, 10) whose down time and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Idles the main looper so work posted by the view's touch handling runs before the next
        // check.
        ShadowLooper.idleMainLooper();
    }
}
