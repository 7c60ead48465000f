/*
 * Checks the air mouse on the presentation screen: gyroscope events move the pointer only while
 * the pad's left button is held down. Events reach the app through the shadow SensorManager's
 * listeners. Each event while the button is held gives one mouse report with id 1. Events before
 * the press or after the release give none.
 */
package app.draleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.toolbar.MouseTouchView;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class AirMouseTest {

    @Test
    public void gyroscopeMovesPointerOnlyWhileAirMouseIsHeld() throws Exception {
        PresentationFragment fragment = PresentationFragmentTest.openPresentation();
        MouseTouchView pad = ((PresentationView) fragment.requireView()).getSimpleTouchPadViewGroup();
        ShadowSensorManager sensors = Shadows.shadowOf(
                (SensorManager) fragment.requireActivity().getSystemService(Context.SENSOR_SERVICE));
        // The gyroscope was added by openPresentation, so a default sensor of that type exists.
        Sensor gyro = ((SensorManager) fragment.requireActivity().getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The y rate stays 0; z drives the pointer's x and x drives its y.
        float[] turn = {1f, 0f, 2f};

        // Not held yet: after 60 ms and an idled looper there are still no reports.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, turn).build());
        Thread.sleep(60);
        ShadowLooper.idleMainLooper();
        assertTrue(HidHost.reports().isEmpty());

        // The pad's left mouse button acts as the hold control here.
        View airMouse = pad.leftMouseButton;
        touch(airMouse, MotionEvent.ACTION_DOWN);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, turn).build());
        List<HidHost.SentReport> sent = PresentationFragmentTest.waitForReports(1);
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).id);
        // Rate 50: z turn 2 -> x = round(-50 * 0.7 * 2), x turn 1 -> y = round(-50 * 0.7 * 1); no button, no wheel.
        assertArrayEquals(new byte[] {0, -70, -35, 0}, sent.get(0).data);

        // After the release, a larger turn still leaves the count at one report.
        touch(airMouse, MotionEvent.ACTION_UP);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[] {5f, 0f, 5f}).build());
        Thread.sleep(60);
        ShadowLooper.idleMainLooper();
        assertEquals(1, HidHost.reports().size());
    }

    /**
     * Dispatches one event at (10, 10) in the view, recycles it, then idles the looper.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }
}
