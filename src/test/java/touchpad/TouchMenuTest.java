/*
 * Checks the pad's touch menu on a connected MainActivity. Its third child cycles the requested
 * orientation from landscape to portrait, and then, once touchOrientation is on, to reverse
 * landscape. A left system-bar inset must then turn into left padding on the main container. The
 * first child must open TouchSettingsFragment as the sub screen. Each click is followed by idling
 * the main looper so posted work runs before the check.
 */
package touchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static touchpad.PadTestSupport.touch;

import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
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
        // Child 2 of the touch menu is the rotation control and child 0 opens the settings; both
        // indexes depend on the menu's child order.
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
        // There the navigation bar sits on the left edge, and the content clears it.
        View content = activity.findViewById(R.id.main_container);
        // Only the left edge gets 48 px. Dispatching the insets straight to the view runs its
        // inset handling without a real window.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsetsIgnoringVisibility(WindowInsets.Type.systemBars(), Insets.of(48, 0, 0, 0)).build());
        assertEquals(48, content.getPaddingLeft());

        root.getTouchMenu().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PadTestSupport.subScreen(activity) instanceof TouchSettingsFragment);
    }
}
