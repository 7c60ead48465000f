/*
 * Robolectric tests of the shortcut screen's category controls. Each test starts from an emptied
 * database and opens the screen through ShortcutScreens. It waits until the two default category
 * tabs and a selected category are loaded, then drives the category manager or the layout picker
 * with real clicks. Results are checked on screen (tabs, the page's layout manager) and in Room,
 * read back synchronously by storedCategories. Dialogs and fragments post their work to the main
 * looper, so every click is followed by idling it before the next step looks at the views.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppHolder;
import app.db.migration.CategoryEntity;
import com.google.android.material.tabs.TabLayout;
import com.sysalin.wonderfultouch.R;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import shortcut.ShortcutLayoutFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutCategoryTest {

    /**
     * Runs before every test because the database object outlives a single test in this class;
     * without it, the second test would see the category added by the first, and the tab count
     * would not start at two.
     */
    @Before
    public void emptyDatabase() throws Exception {
        ShortcutScreens.emptyDatabase();
    }

    @SuppressWarnings("unchecked")
    private static List<CategoryEntity> storedCategories() throws InterruptedException {
        // runBlocking drives the suspending DAO call on the test thread and returns an untyped
        // result, hence the unchecked cast.
        return (List<CategoryEntity>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AppHolder.instance.getDatabase().shortcutDao().getAll(continuation));
    }

    private static ShortcutFragment openLoaded() throws Exception {
        ShortcutFragment screen = ShortcutScreens.open();
        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        // Both conditions are needed: the tabs can appear before the view model has chosen a
        // selected category, and steps that read selectedItem would then see null.
        ShortcutScreens.await(() -> tabs.getTabCount() == 2 && screen.getShortcutViewModel().selectedItem.getValue() != null);
        return screen;
    }

    private static void addCategory(String name) {
        // Takes the most recently shown dialog, so each call must directly follow the click that
        // opened its own dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.category_name_edit)).setText(name);
        // The positive button submits the typed name; idling afterwards runs the dialog's posted
        // work and any resulting tab change.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoryAddedInManagerBecomesFirstTabAndNamesOverTwentyCharsAreRefused() throws Exception {
        ShortcutFragment screen = openLoaded();
        screen.categoryManageButton.performClick();
        ShadowLooper.idleMainLooper();
        CategoryManageFragment manager = (CategoryManageFragment) screen.getChildFragmentManager().findFragmentByTag("category_manage");

        manager.requireView().findViewById(R.id.iv_add_category).performClick();
        ShadowLooper.idleMainLooper();
        // This name has 21 characters, one over the limit in the test name, so it is expected to
        // be refused; the final count of 3 (two defaults plus games) relies on nothing being
        // stored here.
        addCategory("twenty-one characters");
        manager.requireView().findViewById(R.id.iv_add_category).performClick();
        ShadowLooper.idleMainLooper();
        addCategory("games");

        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        ShortcutScreens.await(() -> tabs.getTabCount() == 3);
        // The new category is expected at index 0 and as the selected item, not after the existing
        // tabs.
        assertEquals("games", tabs.getTabAt(0).getText());
        assertEquals("games", screen.getShortcutViewModel().selectedItem.getValue().name);
        assertEquals(3, storedCategories().size());
    }

    @Test
    public void layoutPickedForCategoryRedrawsItsPageAsGridAndIsStored() throws Exception {
        ShortcutFragment screen = openLoaded();
        screen.categoryGridButton.performClick();
        ShadowLooper.idleMainLooper();
        ShortcutLayoutFragment picker = (ShortcutLayoutFragment) screen.getChildFragmentManager().findFragmentByTag("shortcut_layout_setting");
        RecyclerView layouts = picker.requireView().findViewById(R.id.rv_shortcut_layout);
        // findViewHolderForAdapterPosition returns null until the picker row at position 3 is
        // bound, so the click waits for it.
        ShortcutScreens.await(() -> layouts.findViewHolderForAdapterPosition(3) != null);
        layouts.findViewHolderForAdapterPosition(3).itemView.performClick();

        // The screen's first child fragment is taken as the selected category's page; the grid
        // checks below depend on that order.
        shortcut.ShortcutFragment page = (shortcut.ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
        ShortcutScreens.await(() -> page.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Picking position 3 should give a three-column grid and store layoutType 3 on the first
        // stored category, tying the picker position to the stored value.
        assertEquals(3, ((GridLayoutManager) page.recyclerView.getLayoutManager()).getSpanCount());
        assertTrue(page.recyclerView.getAdapter() instanceof shortcut.ShortcutFragment.ShortcutCardAdapter);
        assertEquals(3, storedCategories().get(0).layoutType);
    }
}
