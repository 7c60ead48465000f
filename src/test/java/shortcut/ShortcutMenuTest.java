/*
 * Exercises the long-press menu on the first card of shortcut page 0: copy adds a fifth shortcut
 * with the same name and tasks, delete brings the count back to four, and edit opens
 * ShortcutEditFragment, whose Done button saves the new name in place. Each step waits through
 * page for the card count to match before the next long-press, because the list reloads after
 * every change. The stored list is checked after each step as well.
 */
package shortcut;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import app.db.migration.ShortcutEntity;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;
import app.shortcut.ShortcutScreens;
import app.shortcut2.ShortcutEditFragment;
import com.sysalin.wonderfultouch.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutMenuTest {

    /**
     * Polls until the first child fragment is a page whose adapter holds exactly the given number
     * of cards with position 0 bound, then returns that page; waiting on the exact count keeps a
     * long-press from landing on the list before a copy or delete has shown up.
     */
    private static ShortcutFragment page(Fragment screen, int cards) throws Exception {
        ShortcutScreens.await(() -> {
            List<Fragment> pages = screen.getChildFragmentManager().getFragments();
            if (pages.isEmpty()) return false;
            ShortcutFragment page = (ShortcutFragment) pages.get(0);
            return page.recyclerView != null && page.recyclerView.getAdapter() != null
                    && page.recyclerView.getAdapter().getItemCount() == cards
                    && page.recyclerView.findViewHolderForAdapterPosition(0) != null;
        });
        return (ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
    }

    /** Long-presses the first card and picks the menu entry with that id (0 edit, 1 copy, 2 delete). */
    private static void pick(ShortcutFragment page, int itemId) {
        // The long-press opens page.popupMenu, which the next line reads, so the looper is idled
        // in between.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        page.popupMenu.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    private static List<ShortcutEntity> stored() throws Exception {
        return ShortcutScreens.stored(0);
    }

    @Test
    public void longPressMenuCopiesDeletesAndEditsAShortcut() throws Exception {
        app.shortcut.ShortcutFragment screen = ShortcutScreens.open();
        Navigator navigator = FragmentNavigator.of(screen);
        ShortcutFragment page = page(screen, 4);
        String first = stored().get(0).name;

        // Copy: the stored list grows to five, and the copy sits next to the first shortcut with
        // the same name and equal tasks.
        pick(page, 1);
        page(screen, 5);
        assertEquals(5, stored().size());
        assertEquals(first, stored().get(1).name);
        assertEquals(stored().get(0).tasks, stored().get(1).tasks);

        // Delete removes the card at position 0, so the count falls back to four.
        pick(page, 2);
        page(screen, 4);
        assertEquals(4, stored().size());

        // The card now at position 0 still carries the first shortcut's name, which the editor
        // must show.
        pick(page, 0);
        ShortcutEditFragment editor = (ShortcutEditFragment) navigator.currentFragment();
        assertEquals(first, editor.nameEditText.getText().toString());
        editor.nameEditText.setText("renamed");
        editor.requireView().findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();
        // Saving is asynchronous, so the stored name is polled; the lambda cannot throw checked
        // exceptions, so failures are rethrown as AssertionError.
        ShortcutScreens.await(() -> {
            try {
                return "renamed".equals(stored().get(0).name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Still four shortcuts: editing updated the existing shortcut and did not add one.
        assertEquals(4, stored().size());
    }
}
