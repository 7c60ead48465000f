/*
 * Opens the soft keyboard from the touch menu, types "a" through the touch area's InputConnection,
 * and compares the two reports sent with those ReportFactory.buildReports(4) produces. It then
 * fakes the IME showing and hiding to check that the pad's root gives up height while the keyboard
 * is visible and gets the full height back afterwards.
 */
package touchpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import app.bluetooth.MainActivity;
import app.prefs.ReportFactory;
import app.prefs.Report;
import app.toolbar.TouchPadView;
import host.HidHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class PadKeyboardTest {

    @Test
    public void softKeyboardFromTouchMenuTypesKeysAndShrinksThePad() throws Exception {
        MainActivity activity = PadTestSupport.launchConnected();
        TouchPadFragment fragment = PadTestSupport.pad(activity);
        TouchPadContainer root = fragment.touchPadViewGroup;
        TouchPadView area = root.getTouchArea();
        root.getTouchMenu().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // the pad takes focus, so the keyboard asked for types into the pad
        assertTrue(area.isFocused());

        // the keyboard types "a" into the pad's input connection: one key press and release
        HidHost.clearReports();
        // The key events go straight to the connection the pad creates, as the keyboard would send
        // them.
        InputConnection input = area.onCreateInputConnection(new EditorInfo());
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        List<HidHost.SentReport> sent = PadTestSupport.waitForReports(2);
        // Only the first two expected reports are compared, by type against the report id and by
        // payload against the bytes sent.
        List<Report> expected = ReportFactory.buildReports(4);
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(expected.get(i).getType(), sent.get(i).id);
            assertArrayEquals(expected.get(i).getPayload(), sent.get(i).data);
        }

        // the system shows the keyboard: the pad gives up its height, and takes it back when it hides
        int fullHeight = root.getHeight();
        // setImeVisible applies a 300 px IME inset and runs the IME animation to its end, so the
        // height can be read right after it returns.
        PadTestSupport.setImeVisible(root, true);
        assertTrue(root.getHeight() < fullHeight);
        PadTestSupport.setImeVisible(root, false);
        assertEquals(fullHeight, root.getHeight());
    }
}
