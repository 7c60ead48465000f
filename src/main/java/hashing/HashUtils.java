/*
 * Mixes value's hash into hash, then multiplies; int overflow wraps silently.
 */
package hashing;

public final class HashUtils {
    public static int combine(Object value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }
}
