/*
 * Checks the pad's shortcut bar under each value of SettingsStore's retryCount on a launched,
 * connected MainActivity. It taps the first shortcut and compares the keyboard reports that the
 * HidHost shadow recorded. The bar starts on the fixed row, 1 switches it to the stored category
 * and 2 hides it. The main looper is idled after each change so observers and click handlers run
 * before the checks. The custom step polls until the categories have loaded and the adapter holds
 * four shortcuts.
 */
package touchpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.MainActivity;
import app.prefs.Report;
import app.prefs.ReportFactory;
import app.prefs.SettingsStore;
import app.shortcut.ItemListViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class ShortcutBarTest {

    @Test
    public void barShowsTheChosenShortcutsAndATapSendsThem() throws Exception {
        MainActivity activity = PadTestSupport.launchConnected();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        // The shortcut list is taken as the extra panel's second child, so this depends on the
        // panel's child order.
        RecyclerView list = (RecyclerView) root.extraPanel.getChildAt(1);

        // choice "default": the fixed row; its first shortcut (copy) sends Ctrl+C
        assertEquals(View.VISIBLE, root.extraPanel.getVisibility());
        assertEquals(8, list.getAdapter().getItemCount());
        tap(list, 0);
        assertKeys(ReportFactory.buildReports(224, 6));

        // choice "custom": the stored category (the first one: video, whose first shortcut is play/pause = Space)
        // (once the first open has written the stock categories)
        ItemListViewModel categories = new ViewModelProvider(activity).get(ItemListViewModel.class);
        // Polls up to 1000 rounds, 10 ms apart (about 10 s), idling the looper each round; the
        // sleep gives other threads time to finish. If the categories never arrive, the loop just
        // ends and a later assertion fails.
        for (int i = 0; i < 1000 && categories.items.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // After this the adapter's data is replaced, so the next loop waits for exactly four items
        // rather than any change.
        SettingsStore.Companion.getRetryCount().setValue(1);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < 1000 && shown.getData().size() != 4; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails here if the wait above ran out before the custom category was shown.
        assertEquals(4, shown.getData().size());
        tap(list, 0);
        assertKeys(ReportFactory.buildReports(44));

        // choice "none": no bar
        SettingsStore.Companion.getRetryCount().setValue(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, root.extraPanel.getVisibility());
    }

    /**
     * Idles first so pending layout has bound a view holder at the position, which would otherwise
     * be null and throw. Clearing the reports makes only this tap's reports count.
     */
    private static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        HidHost.clearReports();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * waitForReports is asked for the expected count, and the count is asserted again in case
     * fewer arrived. Each report is then matched in order: the Report type against the sent id,
     * and the payload bytes against the sent data.
     */
    private static void assertKeys(List<Report> expected) throws InterruptedException {
        List<HidHost.SentReport> sent = PadTestSupport.waitForReports(expected.size());
        assertEquals(expected.size(), sent.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getType(), sent.get(i).id);
            assertArrayEquals(expected.get(i).getPayload(), sent.get(i).data);
        }
    }
}
