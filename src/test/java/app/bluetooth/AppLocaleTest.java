/*
 * Checks that a language stored before launch reaches the activity's configuration and that the
 * upgrade changelog follows it.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HidHost.class)
public class AppLocaleTest {

    @Test
    public void storedLanguageAppliesToTheActivity() {
        // Written and committed before launch so onCreate reads them; lastVersionCode 34 makes
        // this launch an upgrade that shows the changelog.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", 0).edit()
                .putString("appLocale", "zh-CN").putString("app_config", "{\"lastVersionCode\":34}").commit();
        MainActivity activity = AppLauncher.launch().get();
        // Index 0 is the first and preferred locale of the configuration.
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
        // The changelog of this upgrade follows the language: its zh-CN entries.
        List<String> texts = ViewTexts.ofShownDialog();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("v1.18") && t.contains("\u5feb\u6377\u952e")));
    }
}
