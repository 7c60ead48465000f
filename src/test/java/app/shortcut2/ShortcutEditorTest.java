/*
 * End-to-end test of creating a shortcut. The editor gets a name, a key task recorded by tapping
 * two keys of the on-screen keyboard, and a text task, and is then saved. The new card is tapped
 * with a host connected, and the reports captured by the HidHost shadow are compared byte by byte.
 * A relaunch then checks that the shortcut is read back from the database with the same tasks.
 * page and cards find the screen's first page and wait for its fifth card.
 */
package app.shortcut2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static app.shortcut2.EditorPages.*;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import app.db.migration.ShortcutEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.shortcut.ShortcutFragment;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.ShortcutScreens;
import app.shortcut.TextItem;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ShortcutEditorTest {

    @Before
    public void emptyDatabase() throws Exception {
        ShortcutScreens.emptyDatabase();
    }

    @Test
    public void shortcutMadeInEditorIsStoredSurvivesRestartAndRuns() throws Exception {
        ShortcutEditFragment editor = openEditor();
        editor.nameEditText.setText("copy a");

        AddShortcutTaskFragment keys = openTask(editor, 0);
        ViewGroup keyboard = ((KeyboardTipFragment) keys.fragments.get(0)).keyboardView;
        // Keys are found by HID id; both taps land in the single first report below, so taps build
        // one key combination.
        tap(key(keyboard, 224));
        tap(key(keyboard, 6));
        click(keys.requireView().findViewById(R.id.task_done));

        ShortcutEditFragment back = (ShortcutEditFragment) current(keys);
        // The key task took row 0, so the add-task row is now row 1.
        AddShortcutTaskFragment text = openTask(back, 1);
        text.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        ShortcutScreens.await(() -> text.fragments.get(1).getView() != null);
        ((AddTextTaskFragment) text.fragments.get(1)).textField.setText("a");
        click(text.requireView().findViewById(R.id.task_done));

        ShortcutEditFragment done = (ShortcutEditFragment) current(text);
        click(done.requireView().findViewById(R.id.done));
        ShortcutScreens.await(() -> {
            try {
                // Four default shortcuts plus the saved one.
                return ShortcutScreens.stored(0).size() == 5;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // the screen is back with the new card last; a tap on it reaches the host
        ShortcutScreens.connectHost();
        shortcut.ShortcutFragment page = page(current(done));
        // Clears earlier reports, so indexes 0 to 3 belong to this tap only.
        HidHost.clearReports();
        click(page.recyclerView.findViewHolderForAdapterPosition(4).itemView);
        // Four reports are expected: the key combination, an all-zero report, the text a, and
        // another all-zero report.
        ShortcutScreens.await(() -> HidHost.reports().size() == 4);
        // Reports are 14 bytes; only the bytes set here differ from zero.
        byte[] ctrlC = new byte[14];
        ctrlC[0] = 0x01;
        ctrlC[1] = 0x20;
        byte[] a = new byte[14];
        a[1] = 0x08;
        assertArrayEquals(ctrlC, HidHost.reports().get(0).data);
        assertArrayEquals(new byte[14], HidHost.reports().get(1).data);
        assertArrayEquals(a, HidHost.reports().get(2).data);
        assertArrayEquals(new byte[14], HidHost.reports().get(3).data);

        // a restart: the app reopens on the shortcut screen, whose page lists the stored shortcut
        shortcut.ShortcutFragment reopened = page(ShortcutScreens.reopen());
        // After the restart, the fifth adapter item is the stored entity, read from the adapter's
        // data rather than from the card's views.
        ShortcutEntity made = (ShortcutEntity) ((BaseQuickAdapter) reopened.recyclerView.getAdapter()).getData().get(4);
        assertEquals("copy a", made.name);
        assertEquals(2, made.tasks.size());
        // The stored key task holds the same bytes as the first report sent.
        assertArrayEquals(ctrlC, ((ShortcutKeyTask) made.tasks.get(0)).byteData);
        assertEquals("a", ((TextItem) made.tasks.get(1)).text);
    }

    /** The first page of the screen once it shows five cards, scrolled to the fifth. */
    private static shortcut.ShortcutFragment page(Fragment screen) throws Exception {
        // Waits for five cards, then scrolls so position 4 is bound before a caller clicks or
        // reads it.
        ShortcutScreens.await(() -> cards(screen) == 5);
        shortcut.ShortcutFragment page = (shortcut.ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
        page.recyclerView.scrollToPosition(4);
        ShortcutScreens.await(() -> page.recyclerView.findViewHolderForAdapterPosition(4) != null);
        return page;
    }

    private static int cards(Fragment screen) {
        // -1 means not ready (no child page, list or adapter yet); the caller compares with 5, so
        // it keeps polling.
        if (screen.getChildFragmentManager().getFragments().isEmpty()) return -1;
        shortcut.ShortcutFragment page = (shortcut.ShortcutFragment) screen.getChildFragmentManager().getFragments().get(0);
        return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
    }
}
