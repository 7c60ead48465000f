/*
 * Launches the app in mode 6, the media-controls screen, connects the shadowed host and taps each
 * labelled key, checking the consumer-control report it sends.
 */
package app.mediacontrols;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HidHost.class)
public class MediaControlsTest {

    @Test
    public void eachKeySendsItsConsumerControl() throws Exception {
        MainActivity activity = Screens.launchInMode(6).get();
        DeviceFragment media = (DeviceFragment) Screens.modeScreen(activity);
        Screens.connectHost();
        Screens.snapshot(activity, "media-controls");

        Object[][] keys = {{"Take photo", 0xE9}, {"Brightness up", 0x6F}, {"Brightness down", 0x70},
                {"Media", 0x183}, {"Mute", 0xE2}, {"Volume up", 0xE9}, {"Volume down", 0xEA},
                {"Previous track", 0xB6}, {"Next track", 0xB5}, {"Stop", 0xB7}, {"Play / pause", 0xCD}};
        // Reports are cleared before each tap so that only the press and release of that key are
        // counted.
        for (Object[] key : keys) {
            HidHost.clearReports();
            Screens.tapText((ViewGroup) media.requireView(), (String) key[0]);
            List<HidHost.SentReport> sent = Screens.waitForReports(2);
            int usage = (Integer) key[1];
            assertEquals(key[0].toString(), 2, sent.size());
            assertEquals(2, sent.get(0).id);
            // The press carries report id 2 and the 16-bit usage low byte first, so 0x183 goes out
            // as 0x83, 0x01; the release after it is two zero bytes.
            assertArrayEquals(key[0].toString(), new byte[] {(byte) usage, (byte) (usage >> 8)}, sent.get(0).data);
            assertArrayEquals(new byte[] {0, 0}, sent.get(1).data);
        }
    }
}
