/*
 * Checks the global settings page opened from the drawer. The first two checkboxes store
 * keepScreenOn and autoConnect. Keep-connection is shown off while notifications are blocked, and
 * turning it on opens the app's notification settings. Help-translate opens the project page, and
 * picking a language stores its code and restarts the app. The static helpers let the other
 * settings tests open this page, reach a row by position and settle the UI.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.drawer.DrawerContainerView;
import app.drawer.DrawerFragment;
import app.launcher.ShortcutActivity;
import app.prefs.SettingsStore;
import app.toolbar.CheckBoxListItem;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class SettingsFragmentTest {

    @Test
    public void settingsRowsStoreTheirValuesAndOpenWhatTheyName() {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are blocked before launch, so the page builds its keep-connection row in
        // the blocked state.
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        RecyclerView list = openSettings(activity);

        checkBox(list, 0).performClick();
        checkBox(list, 1).performClick();
        settle();
        assertTrue(SettingsStore.prefs.getBoolean("keepScreenOn", false));
        assertTrue(SettingsStore.prefs.getBoolean("autoConnect", false));

        // keep connection: shown off while notifications are blocked; turning it on opens their settings
        CheckBox keep = checkBox(list, 2);
        assertFalse(keep.isChecked());
        keep.performClick();
        settle();
        assertTrue(SettingsStore.prefs.getBoolean("keepConnection", false));
        Intent notificationSettings = shadow.getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notificationSettings.getAction());
        assertEquals(app.getPackageName(), notificationSettings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // help translate opens the project page
        row(list, 4).performClick();
        settle();
        Intent translate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals(activity.getString(R.string.github_url), translate.getDataString());

        // language: picking English stores it and restarts the app
        row(list, 3).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 2 is English here; performItemClick drives the dialog's item listener as a
        // tap would.
        dialog.getListView().performItemClick(null, 2, 2);
        settle();
        assertEquals("en", SettingsStore.prefs.getString("appLocale", ""));
        Intent restart = shadow.getNextStartedActivity();
        assertEquals(ShortcutActivity.class.getName(), restart.getComponent().getClassName());
        // The mask keeps only the two flags, so other flags on the intent don't matter; both must
        // be set, which starts the app again in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Opens the settings mode from the drawer list (its last row) and returns the settings list. */
    static RecyclerView openSettings(MainActivity activity) {
        DrawerFragment drawer = (DrawerFragment) AppLauncher.screen(activity);
        DrawerContainerView root = (DrawerContainerView) drawer.requireView();
        root.getToolbar().getNavigationView().performClick();
        settle();
        root.getDrawerViewGroup().getRecyclerView().findViewHolderForAdapterPosition(8).itemView.performClick();
        settle();
        return (RecyclerView) ((SettingsFragment) drawer.getChildNavigator().currentFragment()).requireView();
    }

    static CheckBoxListItem row(RecyclerView list, int position) {
        // Scrolls and settles first, because the holder for a position that is not bound is null.
        list.scrollToPosition(position);
        settle();
        return (CheckBoxListItem) list.findViewHolderForAdapterPosition(position).itemView;
    }

    static CheckBox checkBox(RecyclerView list, int position) {
        return row(list, position).getCheckbox();
    }

    static void settle() {
        app.drawer.DrawerFragmentTest.settle();
    }
}
