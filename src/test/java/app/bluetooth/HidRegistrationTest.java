/*
 * Checks that launching past the first run leaves an SDP record registered with the HidHost shadow
 * and sets the manager's hidEnabled value to true.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class HidRegistrationTest {

    @Test
    public void drawerRegistersTheHidApp() {
        AppLauncher.launch();
        // The second launch skips the first-run guide.
        AppLauncher.launch();
        ShadowLooper.idleMainLooper();
        assertNotNull(HidHost.registeredSdp());
        assertEquals(Boolean.TRUE, BluetoothHidManager.hidEnabled.getValue());
    }
}
