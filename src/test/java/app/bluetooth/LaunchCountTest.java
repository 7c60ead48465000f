/*
 * Checks that every launch raises the launchCount integer in the sp_name preferences by one,
 * starting from 1 on a fresh store.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class LaunchCountTest {

    @Test
    public void eachStartStoresTheCounterOneHigher() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", 0);
        AppLauncher.launch();
        // A missing key reads as 0, so 1 shows that the first launch stored exactly one.
        assertEquals(1, prefs.getInt("launchCount", 0));
        AppLauncher.launch();
        assertEquals(2, prefs.getInt("launchCount", 0));
    }
}
