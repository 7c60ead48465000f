/*
 * Walks the drawer list through four modes. For each one it checks the stored app mode, that the
 * drawer is closed, the toolbar title and the child screen shown. A fresh launch must then come
 * back in the last mode chosen, read from the "app_mode" preference.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.draleren.PresentationFragment;
import app.prefs.SettingsStore;
import app.settings.SettingsFragment;
import app.shortcut.ShortcutFragment;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import touchpad.TouchPadFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ModeSwitchTest {

    @Test
    public void drawerRowOpensItsModeAndTheAppReopensInIt() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        assertTrue(drawer.getChildNavigator().currentFragment() instanceof TouchPadFragment);

        // drawer list position, mode, title, screen
        Object[][] rows = {
                {5, 1, R.string.presentation, PresentationFragment.class},
                {8, 10, R.string.global_setting, SettingsFragment.class},
                {1, 0, R.string.touchpad, TouchPadFragment.class},
                {2, 2, R.string.shortcut_mode, ShortcutFragment.class},
        };
        // Each pass opens the drawer, taps a row by adapter position and settles. The order
        // matters: the last row, shortcut mode 2, is what the relaunch below must restore.
        for (Object[] row : rows) {
            DrawerContainerView root = (DrawerContainerView) drawer.requireView();
            root.getToolbar().getNavigationView().performClick();
            DrawerFragmentTest.settle();
            RecyclerView list = root.getDrawerViewGroup().getRecyclerView();
            list.findViewHolderForAdapterPosition((Integer) row[0]).itemView.performClick();
            DrawerFragmentTest.settle();
            int mode = (Integer) row[1];
            assertEquals(mode, (int) drawer.getDrawerViewModel().appMode.getValue());
            // The default of -1 makes a missing preference fail the check rather than match mode
            // 0.
            assertEquals(mode, SettingsStore.prefs.getInt("app_mode", -1));
            assertFalse(root.isDrawerOpen(root.getDrawerViewGroup()));
            // The title goes into the switcher's next view; Robolectric's ShadowViewAnimator keeps its own
            // displayed-child index, so the test looks at both of the switcher's views.
            android.widget.TextSwitcher switcher = root.getToolbar().getTitleSwitcher();
            String title = activity.getString((Integer) row[2]);
            assertTrue(title.equals(((TextView) switcher.getChildAt(0)).getText().toString())
                    || title.equals(((TextView) switcher.getChildAt(1)).getText().toString()));
            assertEquals(row[3], drawer.getChildNavigator().currentFragment().getClass());
        }

        // the app reopens in the stored mode, with its title
        MainActivity reopened = AppLauncher.launch().get();
        DrawerFragment drawer2 = (DrawerFragment) AppLauncher.screen(reopened);
        assertTrue(drawer2.getChildNavigator().currentFragment() instanceof ShortcutFragment);
        TextView title = (TextView) ((DrawerContainerView) drawer2.requireView()).getToolbar().getTitleSwitcher().getCurrentView();
        assertEquals(reopened.getString(R.string.shortcut_mode), title.getText().toString());
    }
}
