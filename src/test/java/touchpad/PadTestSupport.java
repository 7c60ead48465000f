/*
 * Shared helpers for the touch pad tests. launchConnected starts the app and connects a host named
 * HOST_NAME through BluetoothHidManager; pad finds the TouchPadFragment in the drawer's sub
 * container. touch builds multi-pointer MotionEvents in a child view's coordinates and sends them
 * through the root. The wait helpers poll the HidHost shadow's report list while idling the main
 * looper, and setImeVisible stands in for the system's soft keyboard. Nothing is reset here
 * between calls, so tests clear reports themselves before the step they check.
 */
package touchpad;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.bluetooth.AppLauncher;
import app.bluetooth.BluetoothHidManager;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.ArrayList;
import java.util.List;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import android.graphics.Insets;
import android.view.InsetsController;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Opens the drawer's default mode (the touch pad) behind the signature check, with a host connected. */
final class PadTestSupport {
    static final int DOWN = MotionEvent.ACTION_DOWN;
    static final int MOVE = MotionEvent.ACTION_MOVE;
    static final int UP = MotionEvent.ACTION_UP;
    /**
     * Pointer index 1 in the action's index bits marks the second finger: ACTION_POINTER_DOWN (5)
     * | (1 << 8) = 261.
     */
    static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int POINTER_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    static final String HOST_NAME = "Office PC";

    private PadTestSupport() {
    }

    /**
     * The returned activity is the second launch's; the host connection is posted to the main
     * looper, so it idles before returning.
     */
    static MainActivity launchConnected() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        BluetoothDevice computer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(computer).setName(HOST_NAME);
        BluetoothHidManager.instance.connectDevice(computer);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The drawer shows its mode in R.id.sub_container; pad casts what is there, so it fails if
     * another mode is open.
     */
    static Fragment subScreen(MainActivity activity) {
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        return drawer.getChildFragmentManager().findFragmentById(R.id.sub_container);
    }

    static TouchPadFragment pad(MainActivity activity) {
        return (TouchPadFragment) subScreen(activity);
    }

    /** A touch on root, at points given in view's coordinates (x0, y0, x1, y1 ... one pair per pointer). */
    static void touch(View root, View view, long downTime, long eventTime, int action, float... xy) {
        // The view must lie inside root, since offsetIn walks up parents until it meets root.
        int[] origin = offsetIn(root, view);
        // Pairs of values make pointers with ids 0, 1 and so on; an odd last value is dropped by
        // the integer division, so 5 values give 2 pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Each point is shifted by the view's offset in root, since root's dispatchTouchEvent
            // takes root-local coordinates.
            coords[i].x = origin[0] + xy[2 * i];
            coords[i].y = origin[1] + xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, count, props, coords, 0, 0, 1f, 1f, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        // The event is recycled after dispatch and the looper idled so work the touch posted runs
        // before the caller checks reports.
        root.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sums getLeft and getTop from view up to root, leaving out root's own position; a view at
     * 10,20 inside a parent at 0,100 gives 10,120 relative to root, and scroll offsets and
     * translations are not included.
     */
    static int[] offsetIn(View root, View view) {
        int x = 0;
        int y = 0;
        for (View v = view; v != root; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        return new int[] {x, y};
    }

    static long now() {
        return SystemClock.uptimeMillis();
    }

    /** Mouse reports (id 1) the host has got so far. */
    static List<byte[]> mouse() {
        List<byte[]> out = new ArrayList<>();
        for (HidHost.SentReport r : HidHost.reports()) {
            if (r.id == 1) out.add(r.data);
        }
        return out;
    }

    /**
     * Polls up to 200 times at 10 ms and returns without failing if the count is not reached; the
     * extra 50 ms lets reports beyond the count arrive, so an exact-size check such as
     * assertReports sees them.
     */
    static List<byte[]> waitForMouse(int count) throws InterruptedException {
        for (int i = 0; i < 200 && mouse().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        return mouse();
    }

    /** Sums of x, y and wheel over the reports, and the OR of their button bits. */
    static int[] sums(List<byte[]> reports) {
        // For example, {1,5,0,0} and {0,3,0,2} give {1,8,0,2}; index 0 is the OR of button bytes,
        // not a sum.
        int[] s = new int[4];
        for (byte[] r : reports) {
            s[0] |= r[0];
            s[1] += r[1];
            s[2] += r[2];
            s[3] += r[3];
        }
        return s;
    }

    /**
     * Checks the exact count first, so a missing or extra report fails before any bytes are
     * compared.
     */
    static void assertReports(List<byte[]> sent, byte[]... expected) {
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals("report " + i, expected[i], sent.get(i));
        }
    }

    /**
     * Waits like waitForMouse but counts reports of every id, and returns a new list of what was
     * received so reports that arrive later do not change the result.
     */
    static List<HidHost.SentReport> waitForReports(int count) throws InterruptedException {
        for (int i = 0; i < 200 && HidHost.reports().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        return new ArrayList<>(HidHost.reports());
    }

    /** What the system does when the soft keyboard (300 px) comes up or goes: new insets, then the IME animation. */
    static void setImeVisible(View view, boolean visible) {
        // A copy of the controller's current insets state gets an IME source covering the bottom
        // 300 px of the root view, visible or hidden as asked, and the controller is handed that
        // state.
        InsetsController controller = view.getViewRootImpl().getInsetsController();
        InsetsState state = new InsetsState(controller.getState(), true);
        View top = view.getRootView();
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
                .setFrame(0, top.getHeight() - 300, top.getWidth(), top.getHeight())
                .setVisible(visible);
        controller.onStateChanged(state);
        ShadowLooper.idleMainLooper();
        // The animation start is dispatched with bounds reaching a 300 px bottom inset, matching
        // the IME frame set above.
        WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 200);
        view.dispatchWindowInsetsAnimationStart(animation,
                new WindowInsetsAnimation.Bounds(Insets.NONE, Insets.of(0, 0, 0, 300)));
        // Idling 600 ms of looper time outlasts the 200 ms animation, and the final idle runs what
        // its end posted.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }
}
