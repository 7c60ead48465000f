/*
 * Reads an int preference with a fallback; a null default fails when unboxed.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class IntPrefs {
  public static final int getInt(Integer defaultValue, SharedPreferences p, String key) {
    return p.getInt(key, defaultValue);
  }
}
