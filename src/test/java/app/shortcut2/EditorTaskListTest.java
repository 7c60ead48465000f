/*
 * Checks that task order and deletions made in the editor reach the database. A shortcut with text
 * tasks a, b and c is inserted and opened for editing from its card's long-press menu. It is
 * reordered by calling the editor's ItemTouchHelper callback directly, trimmed by one delete and
 * saved. texts turns a task list into a short string so the order can be compared in one
 * assertion.
 */
package app.shortcut2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.db.migration.ShortcutEntity;
import app.navigation.FragmentNavigator;
import app.shortcut.Item;
import app.shortcut.ShortcutScreens;
import app.shortcut.TextItem;
import com.sysalin.wonderfultouch.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class EditorTaskListTest {

    private static String texts(List<Item> tasks) {
        StringBuilder texts = new StringBuilder();
        // Each TextItem adds its text and any other item a plus, so the editor's trailing add-task
        // row shows as +; for example, tasks b, c, a with the add row give bca+.
        for (Item task : tasks) texts.append(task instanceof TextItem ? ((TextItem) task).text : "+");
        return texts.toString();
    }

    private static List<Item> storedTasks() {
        try {
            // Reads the tasks of the first stored row of category 0.
            return ShortcutScreens.stored(0).get(0).tasks;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags task rows through the editor's callback as ItemTouchHelper does, deletes one and saves. */
    @Test
    public void tasksReorderedByDragAndDeletedInEditorAreStored() throws Exception {
        ShortcutScreens.emptyDatabase();
        ArrayList<Item> tasks = new ArrayList<>();
        for (String text : new String[]{"a", "b", "c"}) tasks.add(new TextItem(text, 1));
        ShortcutScreens.insert(new ShortcutEntity(null, 0, "abc", 0, "", 0L, tasks));
        app.shortcut.ShortcutFragment screen = ShortcutScreens.open();
        ShortcutScreens.await(() -> !screen.getChildFragmentManager().getFragments().isEmpty()
                && ((shortcut.ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0)).recyclerView != null);
        shortcut.ShortcutFragment page = (shortcut.ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
        // Five cards are expected before the first one is long-pressed.
        ShortcutScreens.await(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getItemCount() == 5
                && page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // Triggers the popup item with id 0 directly; afterwards the editor is expected on top of
        // the navigator.
        page.popupMenu.getMenu().performIdentifierAction(0, 0);
        ShadowLooper.idleMainLooper();
        ShortcutEditFragment editor = (ShortcutEditFragment) FragmentNavigator.of(page).currentFragment();
        RecyclerView rows = editor.recyclerView;
        ShortcutScreens.await(() -> rows.findViewHolderForAdapterPosition(3) != null);
        // ItemTouchHelper keeps its callback in a private field, and reflection reaches it so
        // moves can be driven without synthetic drag gestures. The helper is taken to be the
        // list's first item decoration.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(rows.getItemDecorationAt(0));

        // Moving row 0 onto row 2 turns a b c into b c a.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(2));
        // Position 3 is the add-task row, and a move onto it must return false.
        assertFalse(drag.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(3)));
        // clearView ends the drag; the model's order is checked only after it.
        drag.clearView(rows, rows.findViewHolderForAdapterPosition(2));
        ShadowLooper.idleMainLooper();
        assertEquals("bca+", texts(editor.shortcutModel.tasks));

        ShortcutScreens.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Deleting row 1, task c, leaves b, a and the add row: three adapter items.
        EditorPages.click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shortcut_task_delete));
        assertEquals(3, rows.getAdapter().getItemCount());
        EditorPages.click(editor.requireView().findViewById(R.id.done));
        // The saved order is ba with no plus, so the add row is never stored.
        ShortcutScreens.await(() -> "ba".equals(texts(storedTasks())));
    }
}
