/*
 * Reads a float preference with a fallback; a null default fails when unboxed.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class FloatPrefUtils {
  public static final Float getFloatOrDefault(Float defaultValue, SharedPreferences p, String key) {
    return p.getFloat(key, defaultValue);
  }
}
