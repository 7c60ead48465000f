/*
 * Checks that the activity's stop receiver shows the service-stopped notice for a Bluetooth-off
 * broadcast only while the activity is started. While it is stopped nothing appears; after it
 * resumes the notice appears as a dialog or a toast.
 */
package app.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import app.strings.StringDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ServiceStoppedTest {

    @Test
    public void bluetoothOffNoticeShowsOnlyWhileStarted() {
        ActivityController<MainActivity> controller = AppLauncher.launch();
        MainActivity activity = controller.get();
        String stopped = activity.getString(com.sysalin.wonderfultouch.R.string.service_stopped);
        // The action the activity listens for, as its receiver is registered (the name is hidden).
        String action = null;
        // Matches the registered wrapper against activity.stopReceiver and takes its filter's
        // first action; action stays null if that receiver was never registered.
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver == activity.stopReceiver) action = w.intentFilter.getAction(0);
        }
        // The extra the receiver reads, named as the receiver names it.
        Intent off = new Intent(action).putExtra(StringDecoder.decodeString(-242802190204318L), BluetoothAdapter.STATE_OFF);
        Application app = RuntimeEnvironment.getApplication();

        // The same intent is sent in both phases, so only the lifecycle state differs between
        // them.
        controller.pause().stop();
        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();
        assertFalse(noticeShown(stopped));

        // Starting and resuming again brings the activity back to the state in which the notice
        // must show.
        controller.start().resume();
        app.sendBroadcast(off);
        ShadowLooper.idleMainLooper();
        assertTrue(noticeShown(stopped));
    }

    /** The notice is a dialog, or a toast where the receiver's context cannot host one (as under Robolectric). */
    private static boolean noticeShown(String stopped) {
        // Either form counts: the shown dialog's texts must contain the exact string, or the
        // latest toast must equal it.
        return ViewTexts.ofShownDialog().contains(stopped) || stopped.equals(ShadowToast.getTextOfLatestToast());
    }
}
