/*
 * Scrambles a long with three xor-shift steps; 0 maps to 0.
 */
package w4;

public final class CollectionUtils {
    public static long mix(long x) {
        x ^= x << 21;
        x ^= x >>> 35;
        x ^= x << 4;
        return x;
    }
}
