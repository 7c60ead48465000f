/*
 * Checks that a connection attempt the host never answers ends in the fault tip toast, with no
 * message of code 1 left pending on the manager's handler and no device recorded as connected by
 * the HidHost shadow.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ConnectFaultTest {

    private static final String HOST = "00:11:22:33:44:55";

    @Test
    public void unansweredAttemptShowsFaultTip() {
        // The first launch takes the first-run path; the activity under test comes from the second
        // launch.
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        HidHost.attemptFails(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HOST));
        // Advances the main looper by 600 ms, so any delayed handling of the failed attempt has
        // run before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.fault_tip), ShadowToast.getTextOfLatestToast());
        // A leftover message of code 1 would mean work for the failed attempt is still queued.
        assertFalse(BluetoothHidManager.handler.hasMessages(1));
        assertNull(HidHost.connectedDevice());
    }
}
