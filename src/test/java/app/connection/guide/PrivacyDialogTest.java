/*
 * Checks that a first launch shows the privacy dialog over the Bluetooth guide. Agreeing must
 * close the dialog, keep the activity running and store first_run as false, both in SettingsStore
 * and in the sp_name preferences file.
 */
package app.connection.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.ViewTexts;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class PrivacyDialogTest {

    @Test
    public void firstRunAsksForPrivacyAgreementAndAgreeIsRemembered() {
        MainActivity activity = AppLauncher.launch().get();
        assertTrue(AppLauncher.screen(activity) instanceof BluetoothGuideFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String privacy = activity.getString(R.string.privacy_content);
        // Matches by containment, since a shown text may hold more than the privacy string.
        assertTrue(ViewTexts.ofShownDialog().stream().anyMatch(t -> t.contains(privacy)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Agreeing must not finish the activity.
        assertFalse(activity.isFinishing());
        assertEquals(Boolean.FALSE, SettingsStore.Companion.getFirstRun().getValue());
        // Reads the file directly with a default of true, so false proves a value was written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", 0).getBoolean("first_run", true));
    }
}
