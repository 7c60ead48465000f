/*
 * Builds the reports ReportFactory gives for 4 and adds them to the view model while a host is
 * connected. It checks the first two the host receives: a report with id 7 whose 14 data bytes are
 * zero except byte 1, then an all-zero 14-byte report. After the host disconnects, the same
 * reports must not arrive at all.
 */
package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import app.prefs.ReportFactory;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class KeyReportTest {

    @Test
    public void keyPressReachesConnectedHostAndStopsAfterDisconnect() throws Exception {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        BluetoothDevice computer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothHidManager.instance.connectDevice(computer);
        ShadowLooper.idleMainLooper();
        assertEquals(computer, HidHost.connectedDevice());

        BluetoothHidViewModel vm = activity.getHidViewModel();
        // Delivery is not immediate, so the test polls for two reports rather than asserting at
        // once.
        vm.addReports(ReportFactory.buildReports(4));
        waitForReports(2);
        List<HidHost.SentReport> sent = HidHost.reports();
        byte[] press = new byte[14];
        press[1] = 0x08;
        assertEquals(7, sent.get(0).id);
        assertArrayEquals(press, sent.get(0).data);
        assertArrayEquals(new byte[14], sent.get(1).data);

        HidHost.hostDisconnects();
        ShadowLooper.idleMainLooper();
        // Clears the recorded reports so the emptiness check only sees reports sent after the
        // disconnect.
        HidHost.clearReports();
        vm.addReports(ReportFactory.buildReports(4));
        // Gives any late sending 100 ms before the check that nothing was sent.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(HidHost.reports().isEmpty());
    }

    /**
     * Polls every 10 ms for up to 100 rounds, about one second, until at least count reports
     * exist. It returns quietly on timeout and leaves the failure to the assertions.
     */
    private static void waitForReports(int count) throws InterruptedException {
        for (int i = 0; i < 100 && HidHost.reports().size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
