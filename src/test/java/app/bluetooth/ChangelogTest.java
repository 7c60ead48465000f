/*
 * Checks that an upgrade from version code 34 shows the changelog once, with markdown rendered,
 * and that a later launch shows no new dialog.
 */
package app.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class ChangelogTest {

    @Test
    public void upgradeFromOlderVersionShowsChangelogOnce() {
        // The previous install was version code 34.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", 0).edit()
                .putString("app_config", "{\"lastVersionCode\":34}").commit();
        AppLauncher.launch();
        List<String> texts = ViewTexts.ofShownDialog();
        // Markwon renders the English entries: the heading without its "####".
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("v1.18") && t.contains("Add media control")));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("####")));

        Dialog changelog = ShadowDialog.getLatestDialog();
        // Dismissed first so the check below concerns only a new dialog.
        changelog.dismiss();
        AppLauncher.launch();
        // Compared by identity: the same instance means the second launch opened no dialog of its
        // own.
        assertTrue(ShadowDialog.getLatestDialog() == changelog);
    }
}
