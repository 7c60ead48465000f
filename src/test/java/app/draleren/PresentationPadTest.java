/*
 * Checks that one finger dragged across the presentation screen's touch pad moves the pointer. A
 * down, a move of 30 by 15 px and an up are sent. The mouse reports (id 1) are then summed, since
 * the movement may be split over several reports.
 */
package app.draleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.toolbar.TouchPadView;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class, qualifiers = "w411dp-h891dp")
public class PresentationPadTest {

    @Test
    public void oneFingerOnThePresentationPadMovesThePointer() throws Exception {
        PresentationFragment fragment = PresentationFragmentTest.openPresentation();
        TouchPadView area = ((PresentationView) fragment.requireView()).getSimpleTouchPadViewGroup().getTouchPadView();
        // The pad must be larger than 100 px each way so the 30 px drag from its centre stays on
        // it.
        assertTrue("pad " + area.getWidth() + "x" + area.getHeight(), area.getWidth() > 100 && area.getHeight() > 100);
        float x = area.getWidth() / 2f;
        float y = area.getHeight() / 2f;
        // All three events share this down time, which makes them one gesture.
        long t = SystemClock.uptimeMillis() + 1000;
        // Reports from opening the screen are dropped so only the drag counts.
        HidHost.clearReports();
        touch(area, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(area, t, t + 300, MotionEvent.ACTION_MOVE, x + 30, y + 15);
        touch(area, t, t + 400, MotionEvent.ACTION_UP, x + 30, y + 15);
        PresentationFragmentTest.waitForReports(1);
        // An extra wait catches reports that follow the first one.
        Thread.sleep(100);
        int[] sums = new int[4];
        for (HidHost.SentReport report : HidHost.reports()) {
            if (report.id != 1) continue;
            // Byte 0 is read unsigned as button bits; bytes 1 to 3 are signed deltas, so negative
            // moves subtract.
            for (int i = 0; i < 4; i++) sums[i] += i == 0 ? report.data[i] & 0xff : report.data[i];
        }
        // as on the touchpad, at the presentation's own mouse rate (0.5 by default): 30 and 15 px, no button, no wheel
        assertArrayEquals(new int[] {0, 60, 30, 0}, sums);
    }

    private static void touch(View view, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }
}
