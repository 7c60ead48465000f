/*
 * Small helpers for reading a long preference with a fallback and for one step of hash combining.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class LongPrefUtils {
  /**
   * defaultValue is unboxed for getLong, so a null default throws NullPointerException.
   */
  public static final Long getLongOrDefault(Long defaultValue,SharedPreferences p,String key) {
    return p.getLong(key,defaultValue);
  }
  /**
   * Computes (hash + self) * multiplier with int wraparound; Integer.hashCode is the value itself,
   * so hashMix(5, 7, 31) gives 372, while the float overload hashes the float's bits.
   */
  public static final int hashMix(int operand1,int self,int multiplier) {
    return (Integer.hashCode(operand1)+self)*multiplier;
  }
  public static final int hashMix(float operand1,int self,int multiplier) {
    return (Float.hashCode(operand1)+self)*multiplier;
  }
}
