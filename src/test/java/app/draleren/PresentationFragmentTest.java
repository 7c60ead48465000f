/*
 * Shared setup and helpers for the presentation tests, plus a test that each presentation control
 * sends its key. openPresentation brings up a connected activity with a gyroscope and selects the
 * presentation mode in the drawer. keys builds an expected keyboard report, and waitForReports
 * polls HidHost. AirMouseTest and PresentationPadTest reuse all three.
 */
package app.draleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.BluetoothHidManager;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class PresentationFragmentTest {

    /** Second launch, host connected, drawer switched to "presentation" (mode 1) by its list. */
    static PresentationFragment openPresentation() {
        AppLauncher.launch();
        // The first launch is discarded; the activity used is the second one.
        MainActivity activity = AppLauncher.launch().get();
        // Connecting through BluetoothHidManager directly gives the host a connection before the
        // mode is chosen.
        BluetoothHidManager.instance.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShadowLooper.idleMainLooper();
        // The phone has a gyroscope (for the air mouse).
        Shadows.shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        // Row 5 of the drawer's mode list opens the presentation screen inside sub_container.
        drawer.appModeList.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return (PresentationFragment) drawer.getChildFragmentManager().findFragmentById(R.id.sub_container);
    }

    /** The keyboard report (id 7) a key press of these HID usages gives: modifiers in byte 0, key n at bit n + 7. */
    static byte[] keys(int... usages) {
        // Example: keys(225, 62) sets bit 225 − 224 = 1 of byte 0 (0x02). For 62, 69 / 8 = 8 and
        // 69 % 8 = 5, so byte 8 becomes 0x20. Usages from 105 to 223 index past byte 13 and throw.
        byte[] bits = new byte[14];
        for (int u : usages) {
            if (u >= 224) bits[0] |= 1 << (u - 224);
            else bits[(u + 7) / 8] |= 1 << ((u + 7) % 8);
        }
        return bits;
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s). It does not fail on timeout; it returns the
     * full list so callers assert the size.
     */
    static List<HidHost.SentReport> waitForReports(int count) throws InterruptedException {
        for (int i = 0; i < 300 && HidHost.reports().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return HidHost.reports();
    }

    @Test
    public void eachButtonSendsItsKey() throws Exception {
        PresentationView view = (PresentationView) openPresentation().requireView();
        RecyclerView grid = view.getButtonRecyclerView();
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        view.getPlayControlViewGroup().getPrevious().performClick();
        view.getPlayControlViewGroup().getNext().performClick();
        View laser = view.getSimpleTouchPadViewGroup().getTouchMenu().getChildAt(1);
        View laserOff = view.getSimpleTouchPadViewGroup().getTouchMenu().getChildAt(2);
        laser.performClick();
        laserOff.performClick();
        ShadowLooper.idleMainLooper();

        // The order matches the clicks: six grid buttons, previous, next, laser on, laser off.
        // keys(224, 15) sets modifier bit 0 (0x01), and 15 + 7 = 22 falls in byte 2 at bit 6
        // (0x40).
        byte[][] presses = {keys(41), keys(5), keys(225, 62), keys(62), keys(74), keys(77), keys(75), keys(78),
                keys(224, 15), keys(224, 11)};
        // Every click is a press then a release, so 10 presses give 20 reports, checked in pairs.
        List<HidHost.SentReport> sent = waitForReports(presses.length * 2);
        assertEquals(presses.length * 2, sent.size());
        for (int i = 0; i < presses.length; i++) {
            assertEquals(7, sent.get(2 * i).id);
            assertArrayEquals("press " + i, presses[i], sent.get(2 * i).data);
            assertArrayEquals("release " + i, new byte[14], sent.get(2 * i + 1).data);
        }
    }
}
