/*
 * Robolectric tests of the Pro upgrade page: which sub page it shows for each Pro state, the isPro
 * value it stores, and the result it sends when left by either exit. openProPage and subPage also
 * serve CommodityFragmentTest.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.AppLauncher;
import app.bluetooth.MainActivity;
import app.drawer.DrawerFragment;
import app.navigation.FragmentNavigator;
import app.prefs.SettingsStore;
import app.settings.MoreOptionsFragment;
import app.strings.StringDecoder;
import com.sysalin.wonderfultouch.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ProUpgradeFragmentTest {

    /** Second launch (drawer), toolbar ⋮ → More options, first row (Pro). */
    static ProUpgradeFragment openProPage(MainActivity activity) {
        ((DrawerFragment) AppLauncher.screen(activity)).toolbar.getMenuView1().performClick();
        // Idling after each click lets the queued navigation finish before the current screen is
        // read and cast.
        ShadowLooper.idleMainLooper();
        MoreOptionsFragment more = (MoreOptionsFragment) AppLauncher.screen(activity);
        RecyclerView rows = more.requireView().findViewById(R.id.rv_setting);
        // getChildAt needs the rows already laid out, which the resumed and visible activity
        // provides.
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return (ProUpgradeFragment) AppLauncher.screen(activity);
    }

    static Fragment subPage(ProUpgradeFragment page) {
        // The page's own child navigator, which holds CommodityFragment or BoughtFragment in these
        // tests.
        return page.getChildNavigator().currentFragment();
    }

    @Test
    public void proPageShowsCommodityUnlessProThenBoughtAndStoresIsPro() {
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        ProUpgradeFragment page = openProPage(activity);
        assertTrue(subPage(page) instanceof CommodityFragment);
        // With true as the default, this passes only if false is really stored under isPro.
        assertFalse(SettingsStore.prefs.getBoolean("isPro", true));

        // Setting the live value and idling is all it takes for the page to swap sub pages and
        // store the flag.
        SettingsStore.Companion.getIsPro().setValue(true);
        ShadowLooper.idleMainLooper();
        Fragment bought = subPage(page);
        assertTrue(bought instanceof BoughtFragment);
        assertTrue(SettingsStore.prefs.getBoolean("isPro", false));
        // Nothing stored under "expire": the page reads "not activated".
        String text = ((TextView) bought.requireView().findViewById(R.id.duration)).getText().toString();
        assertTrue(text, text.endsWith(activity.getString(R.string.expire_not_activate)));
    }

    @Test
    public void closeButtonLeavesPageAndSendsItsResult() {
        // Reset first so the page opens as not-Pro, whatever an earlier setValue left in the
        // shared setting.
        SettingsStore.Companion.getIsPro().setValue(false);
        AppLauncher.launch();
        MainActivity activity = AppLauncher.launch().get();
        ProUpgradeFragment page = openProPage(activity);
        List<String> results = new ArrayList<>();
        // Registered on the page's navigator with the activity as lifecycle owner; one key is
        // recorded per result delivered.
        FragmentNavigator.of(page).setFragmentResultListener(StringDecoder.decodeString(-231983167585694L), activity,
                (key, bundle) -> results.add(key));

        ((ToolbarLayout) page.requireView()).getToolbar().getNavigationView().performClick();
        ShadowLooper.idleMainLooper();
        // navigateUp(CLEAR_TOP): back to the drawer, and the page sends its result as it goes.
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        assertEquals(1, results.size());

        // Reopening and then leaving by the system back button must send the result a second time.
        openProPage(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(AppLauncher.screen(activity) instanceof DrawerFragment);
        assertEquals(2, results.size());
    }
}
