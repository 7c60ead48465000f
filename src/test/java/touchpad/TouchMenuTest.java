package touchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static touchpad.PadTestSupport.touch;

import android.content.pm.ActivityInfo;
import android.view.View;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class TouchMenuTest {

    @Test
    public void touchMenuOpensSettingsAndCyclesRotation() {
        MainActivity activity = PadTestSupport.launchConnected();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        View rotation = root.getTouchMenu().getChildAt(2);

        rotation.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotation.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // with the touch setting "touch orientation" the cycle goes to the other landscape
        SettingsStore.Companion.getTouchOrientation().setValue(true);
        rotation.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());

        root.getTouchMenu().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PadTestSupport.subScreen(activity) instanceof TouchSettingsFragment);
    }
}
