package app.bluetooth;

import static org.junit.Assert.assertTrue;

import app.connection.guide.BluetoothGuideFragment;
import app.drawer.DrawerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsGuideAndLaterLaunchShowsDrawer() {
        MainActivity first = AppLauncher.launch().get();
        assertTrue(AppLauncher.screen(first) instanceof BluetoothGuideFragment);

        MainActivity second = AppLauncher.launch().get();
        assertTrue(AppLauncher.screen(second) instanceof DrawerFragment);
    }
}
