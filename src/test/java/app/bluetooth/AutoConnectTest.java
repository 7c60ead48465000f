/*
 * Checks that with autoConnect on and a saved host address, a launch connects that host through
 * the HidHost shadow.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import app.prefs.SettingsStore;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class AutoConnectTest {

    private static final String HOST = "00:11:22:33:44:55";

    @Test
    public void autoConnectReconnectsTheSavedHost() {
        // The first launch runs before SettingsStore.prefs is written; the second is the one that
        // reads the address and flag.
        AppLauncher.launch();
        SettingsStore.prefs.edit().putString("address", HOST).commit();
        SettingsStore.Companion.getAutoConnect().setValue(true);
        AppLauncher.launch();
        ShadowLooper.idleMainLooper();
        assertEquals(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HOST), HidHost.connectedDevice());
    }
}
