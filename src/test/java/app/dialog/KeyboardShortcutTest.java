/*
 * Tests the keyboard's shortcut side panel. With a host connected and the keyboard open in
 * landscape, the category button shows a list dialog, and picking the first category fills the
 * panel. Tapping the first shortcut then sends a key report and its release to the host, and
 * closing the panel returns the activity to portrait. Steps that finish later are awaited with
 * waitUntil, which settles the screens while it polls.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ActivityInfo;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HidHost.class)
public class KeyboardShortcutTest {

    @Test
    public void sidePanelListsChosenCategoryAndTapRunsShortcut() throws Exception {
        SettingsStore.prefs.edit().putInt("trialCount", 1).commit(); // behind the Pro trial check
        ActivityController<MainActivity> controller = Screens.launchInMode(5);
        MainActivity activity = controller.get();
        CounterFragment keyboardMode = (CounterFragment) Screens.modeScreen(activity);
        DualPaneLayout panes = (DualPaneLayout) keyboardMode.requireView();
        // The host is connected first so that the shortcut tap has somewhere to send its reports.
        Screens.connectHost();
        panes.primaryPane.openKeyboardButton.performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShortcutView panel = panes.secondaryPane.shortcutPanel;

        // The dialog showing before the click is kept, so the wait can tell the category dialog
        // apart from an older one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        panel.switchShortcutButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.snapshot(activity, "keyboard-categories");
        // Picks the first category by clicking its list item.
        categories.getListView().performItemClick(categories.getListView().getChildAt(0), 0, 0);
        RecyclerView list = panel.recyclerView;
        // Waits until the adapter has data and position 0 is bound as a view of type 0.
        waitUntil(() -> !panel.shortcutAdapter.getData().isEmpty() && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).getItemViewType() == 0);
        Screens.snapshot(activity, "keyboard-shortcuts");

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        // Waits for two reports: the press and the release.
        List<HidHost.SentReport> sent = Screens.waitForReports(2);
        assertEquals(2, sent.size());
        // Report id 7 carries a 14-byte key bitmap; usage 44 + 7 = 51 falls in byte 51 / 8 = 6 at
        // bit 51 % 8 = 3, hence 0x08.
        byte[] space = new byte[14];
        space[6] = 0x08; // the first default shortcut (play / pause) is Space, usage 44: bit 51
        assertEquals(7, sent.get(0).id);
        assertArrayEquals(space, sent.get(0).data);
        // The second report is all zeros, so the key is released.
        assertArrayEquals(new byte[14], sent.get(1).data);

        panel.closeButton.performClick(); // closes the keyboard: back to portrait
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), settling the screens on each turn. Throws an
     * AssertionError if the condition is still false at the end.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Screens.settle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
