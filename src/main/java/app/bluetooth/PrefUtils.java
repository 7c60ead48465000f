/*
 * Small helpers for a boolean preference with a fallback, string concatenation and a linear
 * transform.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class PrefUtils {
  /**
   * defaultValue is unboxed for getBoolean, so a null default throws NullPointerException.
   */
  public static final Boolean getBooleanOrDefault(Boolean defaultValue, SharedPreferences p, String key) {
    return p.getBoolean(key, defaultValue);
  }
  /**
   * Returns the builder rather than a String, so callers can keep appending.
   */
  public static final StringBuilder concat(String self, String other) {
    return new StringBuilder().append(self).append(other);
  }
  /**
   * Subtracts, then scales, then offsets; for example, (3 - 1) * 2 + 10 = 14.
   */
  public static final float scaleOffset(float operand1,float operand2,float ratio,float base) {
    return (operand1-operand2)*ratio + base;
  }
}
