/*
 * Drives the shortcut screen end to end under Robolectric: the floating button opens the shortcut
 * editor, the icon row opens the SelectIconFragment picker, a search narrows its list, and tapping
 * the first result returns to the editor with that icon stored. Each screen change is posted to
 * the main looper, so every click is followed by idling it before navigator.currentFragment() is
 * read. A cast to the wrong fragment type fails the test at that step.
 */
package app.ui.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.shortcut.ShortcutFragment;
import app.shortcut.ShortcutScreens;
import app.shortcut2.ShortcutEditFragment;
import com.sysalin.wonderfultouch.R;
import androidx.startup.InitializationProvider;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class SelectIconTest {

    @Test
    public void iconFoundBySearchBecomesTheShortcutsIcon() throws Exception {
        // Android starts the providers the manifest declares with the process (the icon font registers there);
        // Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sysalin.wonderfultouch.androidx-startup");
        ShortcutFragment screen = ShortcutScreens.open();
        // The floating button acts on the selected item, so the test waits until the view model
        // has one.
        ShortcutScreens.await(() -> screen.getShortcutViewModel().selectedItem.getValue() != null);
        Navigator navigator = FragmentNavigator.of(screen);
        screen.floatingButton.performClick();
        ShadowLooper.idleMainLooper();
        ShortcutEditFragment editor = (ShortcutEditFragment) navigator.currentFragment();

        editor.requireView().findViewById(R.id.select_icon_container).performClick();
        ShadowLooper.idleMainLooper();
        SelectIconFragment picker = (SelectIconFragment) navigator.currentFragment();
        // Before any search, the unfiltered first entry is checked, so a later match at position 0
        // shows that filtering happened.
        assertEquals("", picker.filteredIcons.get(0));
        picker.searchIconEdit.setText("alarm");
        // Typing posts the filter to the main looper; without idling, filteredIcons would still
        // hold the unfiltered list.
        ShadowLooper.idleMainLooper();
        String icon = picker.filteredIcons.get(0);
        assertTrue(icon, icon.contains("alarm"));
        // The RecyclerView binds rows after layout, so the holder at position 0 may not exist yet.
        ShortcutScreens.await(() -> picker.rvIcon.findViewHolderForAdapterPosition(0) != null);
        picker.rvIcon.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();

        ShortcutEditFragment back = (ShortcutEditFragment) navigator.currentFragment();
        // The icon name chosen in the picker must land in the editor's shortcutModel, and the icon
        // view must replace the "no icon" text.
        assertEquals(icon, back.shortcutModel.icon);
        assertEquals(View.VISIBLE, back.iconImageView.getVisibility());
        assertFalse(back.noneIconTextView.getVisibility() == View.VISIBLE);
    }
}
