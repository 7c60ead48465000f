/*
 * Walks one connect, disconnect and reconnect cycle through BluetoothHidManager. It checks what
 * the view model, the stored address, the window's keep-screen-on flag and the foreground service
 * do, first with both settings on and then with both off. State 2 is read as connected and 0 as
 * disconnected, as the assertions use them. The application's started-service and stopped-service
 * queues are consumed in order, so each get call sees the next event.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import app.core.ForegroundService;
import app.prefs.SettingsStore;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ConnectionTest {

    private static final String HOST = "00:11:22:33:44:55";

    @Test
    public void connectionFollowsKeepScreenOnAndKeepConnectionSettings() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        BluetoothHidViewModel vm = activity.getHidViewModel();
        View window = activity.getWindow().getDecorView();
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        BluetoothDevice computer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HOST);
        SettingsStore.Companion.getKeepScreenOn().setValue(true);
        SettingsStore.Companion.getKeepConnection().setValue(true);
        // Empties the started-service queue so the next started service read below is the one the
        // connection causes, not one left from launch.
        app.clearStartedServices();

        BluetoothHidManager.instance.connectDevice(computer);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(2), vm.hidState.getValue());
        assertEquals(computer, vm.hostDevice.getValue());
        // The connected host's address is stored under "address" in SettingsStore.prefs.
        assertEquals(HOST, SettingsStore.prefs.getString("address", null));
        assertTrue(window.getKeepScreenOn());
        // The service is only recorded as started, not run, so it is built and given a start
        // command by hand to check that it posts a foreground notification.
        Intent started = app.getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());

        // The host ends the link; the manager must reset the state, clear the host device, drop
        // keep-screen-on and stop the service.
        HidHost.hostDisconnects();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(0), vm.hidState.getValue());
        assertNull(vm.hostDevice.getValue());
        assertFalse(window.getKeepScreenOn());
        assertEquals(ForegroundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

        // With both settings off, a reconnect still reaches state 2 but neither keeps the screen
        // on nor starts the service.
        SettingsStore.Companion.getKeepScreenOn().setValue(false);
        SettingsStore.Companion.getKeepConnection().setValue(false);
        BluetoothHidManager.instance.connectDevice(computer);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(2), vm.hidState.getValue());
        assertFalse(window.getKeepScreenOn());
        // Null here means nothing was started after the service already read above.
        assertNull(app.getNextStartedService());
    }
}
