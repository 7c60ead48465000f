/*
 * Opens More options from the drawer toolbar and taps each row by its list position. Some rows
 * open a page of the app, and back returns to More options. One row shows the fault-location
 * sheet, and some start another app through an intent recorded by the shadow activity. The Pro row
 * opens the upgrade page.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.billing.ProUpgradeFragment;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.devices.FaultLocationFragment;
import app.drawer.DrawerContainerView;
import app.drawer.DrawerFragment;
import com.sysalin.wonderfultouch.R;
import host.HidHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HidHost.class)
public class MoreOptionsFragmentTest {

    private MainActivity activity;

    @Test
    public void eachRowOpensWhatItNames() {
        AppLauncher.launch();
        activity = AppLauncher.launch().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        DrawerContainerView root = (DrawerContainerView) ((DrawerFragment) AppLauncher.screen(activity)).requireView();
        root.getToolbar().getMenuView1().performClick();
        SettingsFragmentTest.settle();
        // The store listing URL that the update and rate rows are expected to open, built from the
        // app's own package name.
        String market = "market://details?id=" + activity.getPackageName();

        // rows that open a page of the app; back returns to More options
        Object[][] pages = {{2, IntroduceFragment.class}, {9, OpenSourceFragment.class}};
        for (Object[] page : pages) {
            click((Integer) page[0]);
            assertEquals(page[1], AppLauncher.screen(activity).getClass());
            activity.onBackPressed();
            SettingsFragmentTest.settle();
            assertTrue(AppLauncher.screen(activity) instanceof MoreOptionsFragment);
        }

        // fault location: a sheet over More options
        click(4);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fault_location") instanceof FaultLocationFragment);
        ((FaultLocationFragment) activity.getSupportFragmentManager().findFragmentByTag("fault_location")).dismiss();
        SettingsFragmentTest.settle();

        // rows that hand over to another app
        click(1);
        // getNextStartedActivity takes the intent off the shadow's queue, so each check reads the
        // intent started by the click just before it.
        assertEquals(market, shadow.getNextStartedActivity().getDataString());
        click(5);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market, rate.getDataString());
        click(6);
        assertEquals(activity.getString(R.string.github_url), shadow.getNextStartedActivity().getDataString());
        click(7);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.author_email), mail.getDataString());

        // Pro opens the upgrade page (what it offers is the billing part's)
        click(0);
        assertEquals(ProUpgradeFragment.class, AppLauncher.screen(activity).getClass());
    }

    private void click(int position) {
        RecyclerView list = ((MoreOptionsFragment) AppLauncher.screen(activity)).requireView().findViewById(R.id.rv_setting);
        // RecyclerView binds holders only for rows near the visible area, so the row is scrolled
        // in and laid out first; otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        SettingsFragmentTest.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        SettingsFragmentTest.settle();
    }
}
