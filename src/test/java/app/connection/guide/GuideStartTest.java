/*
 * Follows the first run from the privacy dialog through the start button into
 * ConnectionGuideFragment. It pages through the four guide pages with the next-step button and
 * checks that the last press opens the drawer and clears firstRun. A later launch must open the
 * drawer too.
 */
package app.connection.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.ViewTexts;
import app.drawer.DrawerFragment;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.os.Looper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class GuideStartTest {

    @Test
    public void startReachesConnectionGuideWhoseLastPageLandsOnDrawer() {
        // The first launch shows the privacy dialog, which is accepted before the guide screen is
        // used.
        MainActivity activity = AppLauncher.launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Bluetooth is on and the phone has the HID device profile.
        AppLauncher.screen(activity).requireView().findViewById(R.id.start_to_use).performClick();
        ShadowLooper.idleMainLooper();
        View guide = AppLauncher.screen(activity).requireView();
        // The start button moved the screen from the Bluetooth guide to the connection guide.
        assertTrue(AppLauncher.screen(activity) instanceof ConnectionGuideFragment);
        // The probe's 5 s timeout was dropped on success: no "unfortunately" dialog follows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ViewTexts.ofShownDialog().contains(activity.getString(R.string.unfortunately)));

        ViewPager2 pager = guide.findViewById(R.id.vp_connection_guide);
        TextView next = guide.findViewById(R.id.tv_next_step);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Each press moves one page; idling 1 s lets the change settle before currentItem is read,
        // so pages 1, 2 and 3 are reached from page 0.
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page, index 3, the button shows the finish label.
        assertEquals(activity.getString(R.string.step_finish), next.getText().toString());
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        assertEquals(Boolean.FALSE, SettingsStore.Companion.getFirstRun().getValue());

        // A fresh launch reads the stored state, showing that firstRun was persisted and not just
        // held in memory.
        assertTrue(AppLauncher.screen(AppLauncher.launch().get()) instanceof DrawerFragment);
    }
}
