/*
 * Drags the first shortcut card onto the second by calling the page's ItemTouchHelper callback
 * directly, in the order ItemTouchHelper calls it, then waits until the stored order for page 0
 * shows the two cards swapped. The outer screen is app.shortcut.ShortcutFragment, while the
 * unqualified ShortcutFragment is this package's page class found among its child fragments. The
 * stored list is read through ShortcutScreens.stored, which is polled because saving the new order
 * is not immediate.
 */
package shortcut;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.db.migration.ShortcutEntity;
import app.shortcut.ShortcutScreens;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutDragTest {

    /**
     * Joins names with a trailing comma, so shortcuts A, B give "A,B,"; the expected string is
     * built the same way so the two compare exactly.
     */
    private static String names(List<ShortcutEntity> shortcuts) {
        StringBuilder names = new StringBuilder();
        for (ShortcutEntity shortcut : shortcuts) names.append(shortcut.name).append(',');
        return names.toString();
    }

    /** Drags the first card onto the second and drops it, calling the page's callback as ItemTouchHelper does. */
    @Test
    public void draggedCardTakesItsNewPlaceInTheStoredOrder() throws Exception {
        app.shortcut.ShortcutFragment screen = ShortcutScreens.open();
        // The page fragment and its recyclerView appear only after the screen's child fragment
        // manager has run, so both are awaited.
        ShortcutScreens.await(() -> !screen.getChildFragmentManager().getFragments().isEmpty()
                && ((ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0)).recyclerView != null);
        RecyclerView cards = ((ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0)).recyclerView;
        // The test needs all four cards loaded and the second one bound, since onMove takes its
        // view holder.
        ShortcutScreens.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4
                && cards.findViewHolderForAdapterPosition(1) != null);
        List<ShortcutEntity> before = ShortcutScreens.stored(0);
        // ItemTouchHelper keeps its callback in the private field mCallback, and the helper
        // attaches itself as an item decoration, so decoration 0 is read as the helper; if it were
        // anything else, field.get would throw.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(cards.getItemDecorationAt(0));

        RecyclerView.ViewHolder first = cards.findViewHolderForAdapterPosition(0);
        // Start the drag, move card 0 onto card 1, go idle, then clear the view, which is the
        // order ItemTouchHelper uses for a drag and drop.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(cards, first, cards.findViewHolderForAdapterPosition(1));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(cards, first);
        ShadowLooper.idleMainLooper();

        // With stored names A, B, C, D, the expected order is "B,A,C,D,".
        String expected = before.get(1).name + ',' + before.get(0).name + ',' + names(before.subList(2, 4));
        ShortcutScreens.await(() -> {
            try {
                return expected.equals(names(ShortcutScreens.stored(0)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // After clearView the dragged card must be fully opaque again.
        assertEquals(1f, first.itemView.getAlpha(), 0f);
    }
}
