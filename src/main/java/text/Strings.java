/*
 * Returns a new StringBuilder whose content starts as start.
 */
package text;

public final class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
