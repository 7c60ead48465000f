/*
 * Checks what a fresh database shows on the shortcut screen: the seeded default categories appear
 * as two tabs with one pager page each, and the seeded shortcut rows can be read through the DAO.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.sysalin.wonderfultouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutScreenTest {

    @Test
    public void emptyDatabaseGetsDefaultCategoriesShownAsTabsWithOnePageEach() throws Exception {
        ShortcutFragment screen = ShortcutScreens.open();
        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        ViewPager2 pager = screen.requireView().findViewById(R.id.view_pager);
        // Waits because the categories are seeded and loaded in the background after the screen
        // opens.
        ShortcutScreens.await(() -> tabs.getTabCount() == 2);
        // stable flavour: the bilibili category and the default one, newest sortValue first
        assertEquals(screen.getString(R.string.category_bilibli_video), tabs.getTabAt(0).getText());
        assertEquals(screen.getString(R.string.category_default), tabs.getTabAt(1).getText());
        assertEquals(2, pager.getAdapter().getItemCount());
        // Category 0 is seeded with four shortcuts and category 2 with three, the first named with
        // the copy string; category 1 is not checked.
        assertEquals(4, ShortcutScreens.stored(0).size());
        assertEquals(3, ShortcutScreens.stored(2).size());
        assertEquals(screen.getString(R.string.shortcut_copy), ShortcutScreens.stored(2).get(0).name);
    }
}
