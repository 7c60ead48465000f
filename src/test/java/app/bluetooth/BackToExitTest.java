/*
 * Checks the double back press exit on the drawer screen: a first press only warns by toast and
 * keeps the drawer and its sub page, and a second press soon after finishes the activity.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import app.drawer.DrawerFragment;
import com.sysalin.wonderfultouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class BackToExitTest {

    @Test
    public void backOnceWarnsAndTwiceWithinSecondsLeaves() throws InterruptedException {
        AppLauncher.launch();
        // The main screen: the drawer with its first mode.
        MainActivity activity = AppLauncher.launch().get();
        // More than 1.5 s after the start.
        Thread.sleep(1600);

        // Pressed after a real-time wait, so the test takes at least 1.6 seconds.
        pressBack(activity);
        assertEquals(activity.getString(R.string.ensure_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        assertNotNull(AppLauncher.screen(activity).getChildFragmentManager().findFragmentById(R.id.sub_container));

        // Sent right after the first, well inside the window, so the activity finishes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // A full down and up pair, then an idle so the work it triggers runs before the asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
