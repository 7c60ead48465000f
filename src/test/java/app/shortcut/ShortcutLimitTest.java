/*
 * Checks the per-category limit on shortcuts. The default category is filled to five shortcuts,
 * after which the add button shows the pro prompt instead of the editor. Granting pro while the
 * prompt is open then moves straight on to the editor. The navigator is taken before the click so
 * its current fragment can be compared before and after.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import app.db.migration.ShortcutEntity;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.prefs.SettingsStore;
import app.shortcut2.ShortcutEditFragment;
import com.sysalin.wonderfultouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutLimitTest {

    @Test
    public void addingToCategoryWithFiveShortcutsAsksForProUntilProIsOwned() throws Exception {
        ShortcutFragment screen = ShortcutScreens.open();
        // Waits for the four default shortcuts of category 0, so that one insert brings the count
        // to exactly five.
        ShortcutScreens.await(() -> screen.getShortcutViewModel().selectedItem.getValue() != null
                && screen.getShortcutViewModel().getPagesLiveData(0).getValue().size() == 4);
        ShortcutScreens.insert(new ShortcutEntity(null, 0, "fifth", 0xff00ff00, "", 9L, new java.util.ArrayList<>()));
        // The row is written directly to the database, not through the view model, so the page is
        // reloaded explicitly before the count of five can show.
        screen.getShortcutViewModel().loadPage(0, null);
        ShortcutScreens.await(() -> screen.getShortcutViewModel().getPagesLiveData(0).getValue().size() == 5);
        Navigator navigator = FragmentNavigator.of(screen);

        screen.floatingButton.performClick();
        ShadowLooper.idleMainLooper();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals(screen.getString(R.string.pro_feature_title),
                ((TextView) upgrade.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The screen is still on top: the prompt did not navigate anywhere.
        assertSame(screen, navigator.currentFragment());

        // Pro bought while the prompt is open: the editor opens
        SettingsStore.Companion.getAccessState().setValue(true);
        // Idling delivers the access-state change to the main thread; the editor is expected on
        // top only after that.
        ShadowLooper.idleMainLooper();
        assertTrue(navigator.currentFragment() instanceof ShortcutEditFragment);
    }
}
