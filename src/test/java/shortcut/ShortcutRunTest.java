/*
 * Inserts a shortcut holding four tasks of different kinds, reloads page 0, taps its card and
 * checks the eight reports the host receives, in order. The key task and the text task send
 * keyboard reports with id 7, each press followed by an all-zero release. The time task sends
 * nothing. The named shortcut task sends a press and release with id 2.
 */
package shortcut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import app.db.migration.ShortcutEntity;
import app.prefs.KnockBitmap;
import app.shortcut.ShortcutItem;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.ShortcutScreens;
import app.shortcut.TextItem;
import app.shortcut.TimeItem;
import app.shortcut.Item;
import host.HidHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ShortcutRunTest {

    @Test
    public void tapOnCardSendsItsTasksToHostInOrder() throws Exception {
        app.shortcut.ShortcutFragment screen = ShortcutScreens.open();
        ShortcutScreens.await(() -> screen.getShortcutViewModel().items.getValue() != null);
        ShortcutScreens.connectHost();
        // The tasks are a key combination built from KnockBitmap bits, the text "aB", a TimeItem
        // and a named shortcut, in that order.
        ArrayList<Item> tasks = new ArrayList<>(Arrays.asList(new ShortcutKeyTask(new KnockBitmap(224, 6).getBits(), 0),
                new TextItem("aB", 1), new TimeItem(50, 2), new ShortcutItem("muteKey", 3)));
        ShortcutScreens.insert(new ShortcutEntity(null, 0, "mixed", 0xff0000, "", 0L, tasks));
        // The inserted entity reaches the page only after loadPage reloads it.
        screen.getShortcutViewModel().loadPage(0, null);
        ShortcutFragment page = (ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
        // Five cards: the four already stored plus the inserted one, which the test expects at
        // position 0.
        ShortcutScreens.await(() -> page.recyclerView.getAdapter().getItemCount() == 5
                && page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder card = page.recyclerView.findViewHolderForAdapterPosition(0);
        HidHost.clearReports();
        card.itemView.performClick();
        // Expected count: 2 reports for the key task, 4 for "a" and "B", none for the time task
        // and 2 for the shortcut task, 8 in all.
        ShortcutScreens.await(() -> HidHost.reports().size() == 8);

        List<HidHost.SentReport> sent = HidHost.reports();
        byte[] ctrlC = new byte[14];
        ctrlC[0] = 0x01;
        ctrlC[1] = 0x20;
        byte[] a = new byte[14];
        a[1] = 0x08;
        byte[] shiftB = new byte[14];
        shiftB[0] = 0x02;
        shiftB[1] = 0x10;
        // Key task press, release, "a" press, release, shift with "B" press, release; every
        // release is all zeros.
        byte[][] keys = {ctrlC, new byte[14], a, new byte[14], shiftB, new byte[14]};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(7, sent.get(i).id);
            assertArrayEquals("report " + i, keys[i], sent.get(i).data);
        }
        // The last two reports come from the shortcut task: a two-byte press and an all-zero
        // release.
        assertEquals(2, sent.get(6).id);
        assertArrayEquals(new byte[] {(byte) 0xE2, 0}, sent.get(6).data);
        assertArrayEquals(new byte[2], sent.get(7).data);
    }
}
