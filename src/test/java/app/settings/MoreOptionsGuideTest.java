/*
 * Opens More options twice from the drawer screen. Row 3 leads to the connection guide, whose skip
 * button lands back on the drawer. Row 8 shows the privacy dialog, whose negative button finishes
 * the activity. openRow drives the toolbar button and then the list, with short clock advances
 * between the steps.
 */
package app.settings;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.ViewTexts;
import app.connection.guide.ConnectionGuideFragment;
import app.drawer.DrawerFragment;
import com.sysalin.wonderfultouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class MoreOptionsGuideTest {

    @Test
    public void moreOptionsOpensConnectionGuideAndPrivacyDialog() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();

        // More options -> connection guide; skip lands on the drawer.
        openRow(activity, 3);
        assertTrue(AppLauncher.screen(activity) instanceof ConnectionGuideFragment);
        AppLauncher.screen(activity).requireView().findViewById(R.id.tv_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);

        // More options -> privacy: the same dialog; disagree leaves the app.
        openRow(activity, 8);
        String privacy = activity.getString(R.string.privacy_content);
        assertTrue(ViewTexts.ofShownDialog().stream().anyMatch(t -> t.contains(privacy)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Lets the looper draw a few frames, so the list is laid out. */
    private static void frames() {
        // Moving the clock 200 ms lets the transition and the list's layout pass run, which
        // findViewHolderForAdapterPosition needs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void openRow(MainActivity activity, int position) {
        ((DrawerFragment) AppLauncher.screen(activity)).toolbar.getMenuView1().performClick();
        frames();
        assertTrue(AppLauncher.screen(activity) instanceof MoreOptionsFragment);
        RecyclerView rows = AppLauncher.screen(activity).requireView().findViewById(R.id.rv_setting);
        // Scrolls first so that a row at a later position is bound before the click.
        rows.scrollToPosition(position);
        frames();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }
}
