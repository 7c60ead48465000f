/*
 * Checks the drawer screen's navigation through MainActivity. The toolbar's menu button opens the
 * drawer and back closes it, and the two toolbar buttons open the devices and More options pages,
 * with back returning from each. Switching to the shortcut mode and tapping its rotate button
 * moves the activity into landscape, where the toolbar and status bar are hidden and the window
 * goes fullscreen. The other UI tests here share settle() to run posted work and draw frames until
 * animations finish.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.WindowManagerGlobal;
import java.util.concurrent.TimeUnit;
import android.view.View;
import android.view.WindowManager;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.devices.BluetoothDevicesFragment;
import app.settings.MoreOptionsFragment;
import app.shortcut.ShortcutFragment;
import touchpad.TouchPadFragment;
import com.sysalin.wonderfultouch.R;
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
public class DrawerFragmentTest {

    @Test
    public void toolbarButtonsBackAndLandscape() {
        AppLauncher.launch();
        ActivityController<MainActivity> controller = AppLauncher.launch();
        MainActivity activity = controller.get();
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        DrawerContainerView root = (DrawerContainerView) drawer.requireView();
        View panel = root.getDrawerViewGroup();
        assertTrue(root.findViewById(R.id.sub_container) != null);

        // menu opens the drawer, back closes it and the app stays
        root.getToolbar().getNavigationView().performClick();
        settle();
        assertTrue(root.isDrawerOpen(panel));
        activity.onBackPressed();
        settle();
        assertFalse(root.isDrawerOpen(panel));
        assertFalse(activity.isFinishing());
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        // with the drawer closed, back does not take the mode's screen away
        activity.onBackPressed();
        settle();
        assertTrue(drawer.getChildNavigator().currentFragment() instanceof TouchPadFragment);

        // devices and more open their pages; back returns to the drawer
        root.getToolbar().getMenuView2().performClick();
        settle();
        assertTrue(AppLauncher.screen(activity) instanceof BluetoothDevicesFragment);
        activity.onBackPressed();
        settle();
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        root.getToolbar().getMenuView1().performClick();
        settle();
        assertTrue(AppLauncher.screen(activity) instanceof MoreOptionsFragment);
        activity.onBackPressed();
        settle();
        // More options replaced the drawer screen, so after back the drawer and its view are
        // fetched again rather than reusing the earlier references, which may belong to an older
        // instance.
        drawer = (DrawerFragment) AppLauncher.screen(activity);
        root = (DrawerContainerView) drawer.requireView();

        // landscape (shortcut mode's rotate button) hides toolbar and status bar, portrait shows them
        drawer.getDrawerViewModel().appMode.setValue(2);
        settle();
        ShortcutFragment shortcuts = (ShortcutFragment) drawer.getChildNavigator().currentFragment();
        shortcuts.requireView().findViewById(R.id.iv_screen_rotation).performClick();
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Requesting an orientation does not change Robolectric's configuration by itself, so the
        // test sets the land qualifier and sends the activity a configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        settle();
        assertEquals(View.GONE, root.getToolbar().getVisibility());
        assertEquals(View.GONE, root.getStatusBarView().getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second tap on the rotate button asks for portrait again; the port qualifier and
        // configuration change then let the toolbar show.
        shortcuts.requireView().findViewById(R.id.iv_screen_rotation).performClick();
        settle();
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        settle();
        assertEquals(View.VISIBLE, root.getToolbar().getVisibility());
    }

    /** Lets posted work run and the screen draw frames for a second (the drawer slides while frames are drawn). */
    public static void settle() {
        // Runs work already queued before the clock is advanced.
        ShadowLooper.idleMainLooper();
        // Sixty steps of 16 ms move the clock about one second, roughly one frame per step at 60
        // frames per second.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Each window is drawn into a fresh bitmap so that draw-driven animations progress.
            // Windows that still measure zero are skipped, because Bitmap.createBitmap rejects a
            // zero width or height.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
        // Runs anything the last frame posted.
        ShadowLooper.idleMainLooper();
    }
}
