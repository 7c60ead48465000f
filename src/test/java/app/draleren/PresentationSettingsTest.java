/*
 * Drives the presentation mode's settings page end to end. A tap on the first touch-menu entry
 * opens the settings list in the drawer's sub container, and the test sets its three sliders and
 * one checkbox. It then checks that the values reach both the shared settings store and the
 * presentation view model. After back returns to the presentation screen, the volume keys must be
 * consumed and turned into keyboard reports sent through the shadowed HID host.
 */
package app.draleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import app.prefs.SettingsStore;
import app.toolbar.CheckBoxListItem;
import app.toolbar.SliderListItem;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import touchpad.TouchSettingsLayout;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class, qualifiers = "w411dp-h891dp") // a phone tall enough to show all settings rows
public class PresentationSettingsTest {

    @Test
    public void settingsReachViewModelAndVolumeKeysTurnPages() throws Exception {
        PresentationFragment presentation = PresentationFragmentTest.openPresentation();
        MainActivity activity = (MainActivity) presentation.requireActivity();
        DrawerFragment drawer = (DrawerFragment) presentation.getParentFragment();

        // "Use volume keys" is off: a volume key is left to the system.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        ((PresentationView) presentation.requireView()).getSimpleTouchPadViewGroup().getTouchMenu().getChildAt(0).performClick();
        // The settings page arrives through a fragment transaction and its animation, so the
        // looper runs a full second before the sub container is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DraleRenFragment settings = (DraleRenFragment) drawer.getChildFragmentManager().findFragmentById(R.id.sub_container);
        RecyclerView rows = ((TouchSettingsLayout) settings.requireView()).getItemsRecyclerView();
        ((SliderListItem) rows.findViewHolderForAdapterPosition(0).itemView).getSeekBar().setValue(0.8f);
        ((SliderListItem) rows.findViewHolderForAdapterPosition(1).itemView).getSeekBar().setValue(0.3f);
        ((SliderListItem) rows.findViewHolderForAdapterPosition(2).itemView).getSeekBar().setValue(0.8f);
        ((CheckBoxListItem) rows.findViewHolderForAdapterPosition(3).itemView).getCheckbox().performClick();
        // Runs the work the slider and checkbox listeners posted, so the store and view model hold
        // the new values before the asserts.
        ShadowLooper.idleMainLooper();

        // Worked numbers: the sliders got 0.8, 0.3 and 0.8, so the air-mouse rate is stored as 80,
        // 0.3 x 4 gives 1.2 and 0.8 / 4 gives 0.2.
        assertEquals(80f, SettingsStore.Companion.getHumidity().getValue(), 0.01f); // air-mouse rate, read per gyro event
        assertEquals(1.2f, presentation.getViewModel().axisX, 0.01f); // mouse rate x 4
        assertEquals(0.2f, presentation.getViewModel().axisY, 0.01f); // scroll rate / 4
        assertEquals(Boolean.TRUE, presentation.getViewModel().useVolumeKey.getValue());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.getChildFragmentManager().findFragmentById(R.id.sub_container) instanceof PresentationFragment);
        // With the checkbox now on, onKeyDown returns true, so the activity consumes volume up
        // instead of leaving it to the system.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // Each key sends a press and then an all-zero 14-byte release, so two keys give four
        // reports: volume up sends keys(75) and volume down sends keys(78).
        List<HidHost.SentReport> sent = PresentationFragmentTest.waitForReports(4);
        assertEquals(4, sent.size());
        assertArrayEquals(PresentationFragmentTest.keys(75), sent.get(0).data);
        assertArrayEquals(new byte[14], sent.get(1).data);
        assertArrayEquals(PresentationFragmentTest.keys(78), sent.get(2).data);
    }
}
