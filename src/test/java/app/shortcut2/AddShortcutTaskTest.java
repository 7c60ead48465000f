/*
 * Tests the task pages of the shortcut editor. One test adds a delay task and a media-key task and
 * saves a new shortcut. The other checks the hints shown when the key page, the text page or the
 * shortcut name is left empty. EditorPages opens the editor from the screen's add button and each
 * task page from a row of the editor's task list. After every step, the shared navigator's current
 * fragment is read to find the next page.
 */
package app.shortcut2;

import static app.shortcut2.EditorPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import app.db.migration.ShortcutEntity;
import app.mediacontrols.MediaControlPanel;
import app.shortcut.ShortcutItem;
import app.shortcut.ShortcutScreens;
import app.shortcut.TimeItem;
import com.sysalin.wonderfultouch.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class AddShortcutTaskTest {

    @Before
    public void emptyDatabase() throws Exception {
        ShortcutScreens.emptyDatabase();
    }

    @Test
    public void delayAndMediaTabsAddTheirTasks() throws Exception {
        ShortcutEditFragment editor = openEditor();
        // Row 0 is the add-task row of a new shortcut; index 2 of the task pager is the timer
        // page.
        AddShortcutTaskFragment delay = openTask(editor, 0);
        delay.viewPager.setCurrentItem(2, false);
        ShortcutScreens.await(() -> delay.fragments.get(2).getView() != null);
        ((AddTimerTaskFragment) delay.fragments.get(2)).timerSlider.setValue(3);
        click(delay.requireView().findViewById(R.id.task_done));

        ShortcutEditFragment back = (ShortcutEditFragment) current(delay);
        // After the first task, the add-task row has moved to position 1.
        AddShortcutTaskFragment media = openTask(back, 1);
        media.viewPager.setCurrentItem(3, false);
        ShortcutScreens.await(() -> media.fragments.get(3).getView() != null);
        RecyclerView keys = ((ShortcutMediaTaskFragment) media.fragments.get(3)).mediaKeyList;
        // The mute key is found by its icon, so the test does not depend on its place in the list.
        // If no icon matches, position stays -1 and the wait below times out.
        int mute = -1;
        for (int i = 0; i < MediaControlPanel.mediaKeys.size(); i++) {
            if (MediaControlPanel.mediaKeys.get(i).icon == R.drawable.ic_volume_off) mute = i;
        }
        // Copied into an effectively final local so the lambda can use it.
        int position = mute;
        ShortcutScreens.await(() -> keys.findViewHolderForAdapterPosition(position) != null);
        // a tap on a media key submits it at once
        click(keys.findViewHolderForAdapterPosition(position).itemView);

        ShortcutEditFragment done = (ShortcutEditFragment) current(media);
        done.nameEditText.setText("quiet");
        click(done.requireView().findViewById(R.id.done));
        ShortcutScreens.await(() -> {
            try {
                // Four default shortcuts plus the new one; the new one is read back as the last
                // row, index 4.
                return ShortcutScreens.stored(0).size() == 5;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ShortcutEntity made = ShortcutScreens.stored(0).get(4);
        assertEquals(2, made.tasks.size());
        assertEquals(100, ((TimeItem) made.tasks.get(0)).time);
        assertEquals("muteKey", ((ShortcutItem) made.tasks.get(1)).key);
    }

    @Test
    public void emptyKeysTextOrNameKeepTheEditorOpenWithAHint() throws Exception {
        ShortcutEditFragment editor = openEditor();
        int count = ShortcutScreens.stored(0).size();
        AddShortcutTaskFragment page = openTask(editor, 0);
        // Done with no key chosen on the key page shows a toast and stays on the page.
        click(page.requireView().findViewById(R.id.task_done));
        assertEquals(editor.getString(R.string.please_select_shortcut), ShadowToast.getTextOfLatestToast());
        // Page 1 is the text page; with empty text it gives its own hint.
        page.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        ShortcutScreens.await(() -> page.fragments.get(1).getView() != null);
        click(page.requireView().findViewById(R.id.task_done));
        assertEquals(editor.getString(R.string.please_input_text), ShadowToast.getTextOfLatestToast());
        assertTrue(current(page) == page);

        // Back returns to the editor without adding a task.
        page.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        ShortcutEditFragment back = (ShortcutEditFragment) current(page);
        click(back.requireView().findViewById(R.id.done));
        assertEquals(editor.getString(R.string.please_input_shortcut_name), ShadowToast.getTextOfLatestToast());
        assertTrue(current(back) == back);
        // The refused save wrote nothing: the row count is unchanged.
        assertEquals(count, ShortcutScreens.stored(0).size());
    }
}
