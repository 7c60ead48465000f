/*
 * Opens the touch settings on a short screen (w400dp-h400dp), so only part of the list is laid out
 * at a time. It scrolls the list down and back up three times and checks that six stored settings
 * still hold their values. Check box rows that leave the screen get rebound to other settings, and
 * that rebinding must not write any value.
 */
package touchpad;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.MainActivity;
import app.prefs.SettingsStore;
import host.HidHost;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class, qualifiers = "w400dp-h400dp")
public class TouchSettingsScrollTest {

    @Test
    public void scrollingTheSettingsChangesNone() {
        MainActivity activity = PadTestSupport.launchConnected();
        PadTestSupport.pad(activity).touchPadViewGroup.getTouchMenu().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        TouchSettingsFragment settings = (TouchSettingsFragment) PadTestSupport.subScreen(activity);
        RecyclerView list = ((TouchSettingsLayout) settings.requireView()).getItemsRecyclerView();
        ShadowLooper.idleMainLooper();
        List<Object> before = stored();

        // Check box rows leaving the screen are bound again to other settings as the list scrolls.
        for (int i = 0; i < 3; i++) {
            // 5000 px is more than the list can move, so each pass reaches the end and comes back
            // to the top; idling lets the layout rebind rows between passes.
            list.scrollBy(0, 5000);
            ShadowLooper.idleMainLooper();
            list.scrollBy(0, -5000);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(before, stored());
    }

    /**
     * The values come back in a fixed order, so the two lists compare element by element,
     * including null values.
     */
    private static List<Object> stored() {
        SettingsStore.Companion store = SettingsStore.Companion;
        return Arrays.asList(store.getTouchOrientation().getValue(), store.getVibrateOn().getValue(),
                store.getTouchEffect().getValue(), store.isActive().getValue(), store.getScrollReverse().getValue(),
                store.getBluetoothReady().getValue());
    }
}
