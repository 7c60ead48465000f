/*
 * Drives the shortcut screen's category manager against the app's database. After emptyDatabase it
 * waits for the two tabs the screen shows. It then long-presses a row to select it and renames,
 * drags and deletes rows, polling the stored names after each step until they match. stored()
 * reads the DAO from Java, while more() and rename() work a row's popup and the name dialog.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppHolder;
import app.db.migration.CategoryEntity;
import com.google.android.material.tabs.TabLayout;
import com.sysalin.wonderfultouch.R;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class CategoryManageTest {

    @SuppressWarnings("unchecked")
    private static String stored() {
        try {
            // getAll is a suspend function, so it is called through runBlocking with a lambda that
            // passes the continuation on; the call blocks until the query returns.
            List<CategoryEntity> categories = (List<CategoryEntity>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> AppHolder.instance.getDatabase().shortcutDao().getAll(continuation));
            StringBuilder names = new StringBuilder();
            // Each name is followed by a comma, so categories a and b read as "a,b,", which is the
            // form every expected string below uses.
            for (CategoryEntity category : categories) names.append(category.name).append(',');
            return names.toString();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitStored(String names) throws InterruptedException {
        // Database writes finish off the main thread, so the stored list is polled until it equals
        // the expected text.
        ShortcutScreens.await(() -> names.equals(stored()));
    }

    /** Taps a row's more icon and picks the popup entry at index (0 edit, 1 delete). */
    private static void more(RecyclerView rows, int row, int index) {
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_category_more).performClick();
        ShadowLooper.idleMainLooper();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a group with the list as its
        // first child; both cases are handled.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        list.performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    private static void rename(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.category_name_edit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void managerSelectsRenamesReordersAndDeletesCategories() throws Exception {
        ShortcutScreens.emptyDatabase();
        ShortcutFragment screen = ShortcutScreens.open();
        TabLayout tabs = screen.requireView().findViewById(R.id.tabs);
        ShortcutScreens.await(() -> tabs.getTabCount() == 2 && screen.getShortcutViewModel().selectedItem.getValue() != null);
        screen.categoryManageButton.performClick();
        ShadowLooper.idleMainLooper();
        CategoryManageFragment manager = (CategoryManageFragment) screen.getChildFragmentManager().findFragmentByTag("category_manage");
        RecyclerView rows = manager.requireView().findViewById(R.id.rv_category);
        ShortcutScreens.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // The name of the second stored category, kept to build the expected strings later.
        String second = stored().split(",")[1];

        // Long-pressing a row selects that category and moves the view pager to its index.
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(second, screen.getShortcutViewModel().selectedItem.getValue().name);
        assertEquals(1, screen.viewPager.getCurrentItem());

        more(rows, 0, 0);
        // Row 0 is renamed twice, first to a 21-character name and then to a 20-character one;
        // only the second is expected in storage.
        rename("twenty-one characters");
        more(rows, 0, 0);
        rename("twenty characters ok");
        awaitStored("twenty characters ok," + second + ",");

        // ItemTouchHelper keeps its callback in a private field and is attached as the list's
        // first item decoration, so reflection reaches the callback to simulate a drag.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(rows.getItemDecorationAt(0));
        RecyclerView.ViewHolder top = rows.findViewHolderForAdapterPosition(0);
        // onMove swaps rows 0 and 1 and clearView ends the drag; after that the new order is
        // expected in storage.
        drag.onMove(rows, top, rows.findViewHolderForAdapterPosition(1));
        drag.clearView(rows, top);
        awaitStored(second + ",twenty characters ok,");

        ShortcutScreens.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Row 0 now holds the second category, so deleting it from its popup leaves only the
        // renamed one.
        more(rows, 0, 1);
        awaitStored("twenty characters ok,");
        ShortcutScreens.await(() -> rows.getAdapter().getItemCount() == 1);
    }
}
