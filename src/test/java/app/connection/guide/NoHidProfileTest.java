/*
 * Accepts the privacy dialog, then removes the HID profile from the HidHost shadow and presses
 * start. The unfortunately dialog must show between 4.9 and 5.1 seconds after the press, while the
 * Bluetooth guide stays shown.
 */
package app.connection.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.ViewTexts;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.os.Looper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class NoHidProfileTest {

    @Test
    public void phoneWithoutHidProfileGetsUnfortunatelyDialogAfterFiveSeconds() {
        MainActivity activity = AppLauncher.launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The profile is removed before the press that the timing below is measured from.
        HidHost.removeProfile();
        String unfortunately = activity.getString(R.string.unfortunately);

        AppLauncher.screen(activity).requireView().findViewById(R.id.start_to_use).performClick();
        // At 4900 ms the dialog must not show yet.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(ViewTexts.ofShownDialog().contains(unfortunately));

        // 200 ms more passes the 5 s mark, so the dialog must now show.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ViewTexts.ofShownDialog().contains(unfortunately));
        assertTrue(AppLauncher.screen(activity) instanceof BluetoothGuideFragment);
    }
}
