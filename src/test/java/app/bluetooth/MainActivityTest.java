/*
 * Checks which screen MainActivity shows on the first and a later launch. It also checks that a
 * recreation caused by a configuration change keeps the host connection and brings back the
 * devices screen opened before it.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import app.connection.guide.BluetoothGuideFragment;
import app.devices.BluetoothDevicesFragment;
import app.drawer.DrawerFragment;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsGuideAndLaterLaunchShowsDrawer() {
        MainActivity first = AppLauncher.launch().get();
        assertTrue(AppLauncher.screen(first) instanceof BluetoothGuideFragment);

        // The first launch has left first-run state behind, so the second opens the drawer.
        MainActivity second = AppLauncher.launch().get();
        assertTrue(AppLauncher.screen(second) instanceof DrawerFragment);
    }

    @Test
    public void recreatedActivityKeepsTheConnectionAndTheScreen() {
        AppLauncher.launch();
        ActivityController<MainActivity> controller = AppLauncher.launch();
        MainActivity before = controller.get();
        ((DrawerFragment) AppLauncher.screen(before)).toolbar.getMenuView2().performClick();
        ShadowLooper.idleMainLooper();
        Screens.connectHost();
        assertEquals("00:11:22:33:44:55", HidHost.connectedDevice().getAddress());

        // Night mode is a configuration change the activity does not handle itself: it is recreated.
        Configuration night = new Configuration(before.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // Recreation runs onCreate again, which may throw the signature check's exception; only
        // that exception is swallowed, and any other fails the test.
        try {
            controller.configurationChange(night);
        } catch (RuntimeException e) {
            if (!AppLauncher.isSignatureCheck(e)) throw e;
        }
        ShadowLooper.idleMainLooper();
        MainActivity after = controller.get();
        // A new instance proves the activity was recreated rather than handed the change.
        assertNotSame(before, after);
        // The connection lives outside the activity, so it survives the new instance.
        assertEquals("00:11:22:33:44:55", HidHost.connectedDevice().getAddress());
        assertTrue(AppLauncher.screen(after) instanceof BluetoothDevicesFragment);
    }
}
