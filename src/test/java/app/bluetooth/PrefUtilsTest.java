/*
 * Checks that getBooleanOrDefault returns the default true while autoConnect is absent, and the
 * stored false once it has been committed, so a stored value overrides the default.
 */
package app.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void storedBooleanWinsOverDefault() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_name", Context.MODE_PRIVATE);
        assertTrue(PrefUtils.getBooleanOrDefault(true, prefs, "autoConnect"));
        // commit writes synchronously, so the next read already sees false.
        prefs.edit().putBoolean("autoConnect", false).commit();
        assertFalse(PrefUtils.getBooleanOrDefault(true, prefs, "autoConnect"));
    }
}
