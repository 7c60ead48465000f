/*
 * Checks that the setting names written by the settings screen are the ones the connection code
 * reads. The test turns screen-always-on on and keep-connection off, then connects through
 * BluetoothHidManager. The connection must keep the screen on and start no service, and the
 * touch-orientation setting must stay unset.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.BluetoothHidManager;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class SettingNamesTest {

    /** What the settings screen sets is what the connection reads, and it leaves other settings alone. */
    @Test
    public void connectionReadsWhatTheSettingsScreenSet() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        RecyclerView list = SettingsFragmentTest.openSettings(activity);
        SettingsFragmentTest.checkBox(list, 0).performClick();   // screen always on: on
        SettingsFragmentTest.checkBox(list, 2).performClick();   // keep connection in background: off
        SettingsFragmentTest.settle();
        // The click turned the box off, so keep-connection was shown on before it.
        assertFalse(SettingsFragmentTest.checkBox(list, 2).isChecked());

        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        // Drains the services started during launch and settings, so the assertNull below only
        // sees a service started by the connection.
        while (app.getNextStartedService() != null) { }
        // getRemoteDevice needs a well-formed address; the shadowed adapter hands back a device
        // for it.
        BluetoothDevice computer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothHidManager.instance.connectDevice(computer);
        SettingsFragmentTest.settle();
        assertEquals(computer, HidHost.connectedDevice());
        assertTrue(activity.getWindow().getDecorView().getKeepScreenOn());
        assertNull(app.getNextStartedService());
        // the touch-orientation choice is another setting: untouched
        assertFalse(Boolean.TRUE.equals(SettingsStore.Companion.getTouchOrientation().getValue()));
    }
}
