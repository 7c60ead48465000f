/*
 * Checks the trial counter behind keyboard mode. Opening the mode raises "trialCount" by one, and
 * the reminder dialog's "later" listener raises it again and closes the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.bluetooth.Screens;
import app.bluetooth.PreferenceClickListener;
import app.prefs.SettingsStore;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class KeyboardTrialTest {

    /** Every opening counts; the fourth is the Pro reminder, and its "later" button counts it too. */
    @Test
    public void openingsAndLaterCountTowardsTheReminder() {
        SettingsStore.prefs.edit().putInt("trialCount", 3).commit();
        // Opening mode 5 from a stored count of 3 shows CounterFragment and raises the count to 4.
        MainActivity activity = Screens.launchInMode(5).get();
        assertTrue(Screens.modeScreen(activity) instanceof CounterFragment);
        assertEquals(4, SettingsStore.prefs.getInt("trialCount", 0)); // the next opening shows the reminder

        // The reminder's strings are hidden, so it cannot be built here: its "later" listener acts on a plain dialog.
        AlertDialog reminder = new AlertDialog.Builder(activity).setMessage("reminder").create();
        // The dialog is shown first, so isShowing being false afterwards proves the listener
        // dismissed it.
        reminder.show();
        // BUTTON_NEGATIVE is the "later" button handled by CLICK_KIND_10.
        PreferenceClickListener.CLICK_KIND_10.onClick(reminder, DialogInterface.BUTTON_NEGATIVE);
        ShadowLooper.idleMainLooper();
        assertEquals(5, SettingsStore.prefs.getInt("trialCount", 0));
        assertFalse(reminder.isShowing());
    }
}
