/*
 * Tests two overlay buttons of the shortcut screen. The mouse button shows and hides a touchpad
 * container holding a MouseTouchView. With the touch orientation setting on, the rotate button
 * requests reverse landscape. The first back press undoes that request and leaves the screen
 * resumed.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import app.toolbar.MouseTouchView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ShortcutOverlayTest {

    /**
     * Idles the main looper over 400 ms of virtual time rather than only running tasks already
     * due, so work the click posts with a delay up to that length has run before the caller checks
     * the views.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void mouseButtonTogglesTouchpadAndRotationButtonTurnsToLandscapeUntilBack() throws Exception {
        ShortcutFragment screen = ShortcutScreens.open();
        ShortcutScreens.await(() -> screen.getShortcutViewModel().selectedItem.getValue() != null);

        click(screen.mouseButton);
        assertEquals(View.VISIBLE, screen.touchpadContainer.getVisibility());
        assertTrue(screen.touchpadContainer.getChildAt(0) instanceof MouseTouchView);
        click(screen.mouseButton);
        assertEquals(View.GONE, screen.touchpadContainer.getVisibility());

        // with the touch orientation choice on, the rotate button turns to the other landscape
        app.prefs.SettingsStore.Companion.getTouchOrientation().setValue(true);
        // The setting is set just before the click, so the rotate button reads the new value.
        click(screen.screenRotateButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, screen.requireActivity().getRequestedOrientation());
        // back first turns the screen upright, and only a second back leaves
        screen.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requireActivity().getRequestedOrientation());
        // The screen still being resumed shows the back press was taken by the orientation reset
        // rather than popping the screen.
        assertTrue(screen.isResumed());
    }
}
