/*
 * Checks that the touch pad keeps its layout in three cases: after being detached and re-attached
 * it still has two RevealRippleView children; with the mouse buttons on it hides them when
 * measured at 60 dp and shows them at its own height; in landscape it starts at the right edge of
 * the shortcut panel, and at 0 once the panel is hidden. The controller from the second launch is
 * kept so the configuration change can be applied to that activity.
 */
package touchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.prefs.SettingsStore;
import app.toolbar.MouseTouchView;
import app.toolbar.RevealRippleView;
import app.ui.UiUtils;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class PadLayoutTest {

    @Test
    public void padKeepsItsViewsInPlace() {
        AppLauncher.launch();
        ActivityController<MainActivity> controller = AppLauncher.launch();
        MainActivity activity = controller.get();
        TouchPadContainer root = PadTestSupport.pad(activity).touchPadViewGroup;
        MouseTouchView pad = root.getTouchPadViewGroup();
        // Without the mouse buttons the pad has its two action views; attached again, it still has two.
        ViewGroup parent = (ViewGroup) pad.getParent();
        // The pad goes back at its old index so the parent's layout does not change.
        int index = parent.indexOfChild(pad);
        parent.removeView(pad);
        parent.addView(pad, index);
        ShadowLooper.idleMainLooper();
        int actionViews = 0;
        for (int i = 0; i < pad.getChildCount(); i++) {
            if (pad.getChildAt(i) instanceof RevealRippleView) actionViews++;
        }
        // Two action views after re-attaching, so attaching again does not add a second set.
        assertEquals(2, actionViews);

        // With the buttons: measured too low for them (split screen) the pad hides them, and shows
        // them again at its normal height.
        SettingsStore.Companion.getBluetoothReady().setValue(true);
        ShadowLooper.idleMainLooper();
        // Measuring at 60 dp stands in for a split-screen height too low for the buttons.
        int width = View.MeasureSpec.makeMeasureSpec(pad.getWidth(), View.MeasureSpec.EXACTLY);
        pad.measure(width, View.MeasureSpec.makeMeasureSpec(UiUtils.dpToPx(60), View.MeasureSpec.EXACTLY));
        assertEquals(View.GONE, pad.leftMouseButton.getVisibility());
        pad.measure(width, View.MeasureSpec.makeMeasureSpec(pad.getHeight(), View.MeasureSpec.EXACTLY));
        assertEquals(View.VISIBLE, pad.leftMouseButton.getVisibility());
        assertEquals(View.VISIBLE, pad.rightMouseButton.getVisibility());

        // In landscape the pad starts right of the shortcut bar, and at the left edge once the bar
        // is hidden.
        root.getTouchMenu().getChildAt(2).performClick();
        // The landscape qualifier only takes effect after configurationChange recreates the
        // layout, which settle then lets finish.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Screens.settle();
        assertTrue(root.extraPanel.getWidth() > 0);
        assertEquals(root.extraPanel.getWidth(), pad.getLeft());
        // Setting getRetryCount to 2 must hide extraPanel and move the pad to the left edge.
        SettingsStore.Companion.getRetryCount().setValue(2); // shortcut bar: none
        Screens.settle();
        assertEquals(View.GONE, root.extraPanel.getVisibility());
        assertEquals(0, pad.getLeft());
    }
}
