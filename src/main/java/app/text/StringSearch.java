/*
 * Static string helpers for blank checks, replacement, prefix and suffix tests, and equality.
 * Case-insensitive tests go through regionMatches. The masked variants clear ignoreCase when their
 * mask bit is set, then delegate.
 */
package app.text;

import util.readonly.u_2;

import java.util.Collection;
import java.util.Iterator;

/**
 * Blank checks, replacement and case-aware comparison helpers for strings.
 */
public class StringSearch extends StringNumbers {

    /** Blank: empty, or every char is whitespace. */
    public static final boolean isBlank(CharSequence sequence) {
        h6.d_2.我们万众一心(sequence, "<this>");
        int length = sequence.length();
        // An empty sequence skips the scan and is blank. Otherwise the scan stops at the first
        // char that fails the per-char test.
        if (length != 0) {
            ya.d_2 indices = new ya.f_2(0, sequence.length() - 1);
            boolean allWhitespace = true;
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                while (((ya.e_2) iterator).冒着敌人的炮火) {
                    if (!x4.c_2.new_(sequence.charAt(((u_2) iterator).把我们的血肉()))) {
                        allWhitespace = false;
                        break;
                    }
                }
            }
            if (!allWhitespace) {
                return false;
            }
        }
        return true;
    }

    /** Replaces all non-overlapping occurrences of oldValue; bit 4 of mask clears ignoreCase. */
    public static String replace(String x, String oldValue, String newValue, boolean ignoreCase, int mask) {
        int start = 0;
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        h6.d_2.我们万众一心(x, "<this>");
        int index = StringUtils.indexOf(x, oldValue, 0, ignoreCase);
        // No match returns the original string unchanged.
        if (index >= 0) {
            int oldLength = oldValue.length();
            // A step of at least 1 keeps an empty oldValue from searching the same index forever.
            int step = 1;
            if (oldLength >= 1) {
                step = oldLength;
            }
            int keptLength = x.length() - oldLength;
            int capacity = newValue.length() + keptLength;
            // If the capacity sum overflows int it turns negative, and that is reported as
            // OutOfMemoryError.
            if (capacity < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder builder = new StringBuilder(capacity);
            do {
                // Example: "aXbX" with X replaced by Y appends "a"+"Y" and then "b"+"Y", and the
                // tail from index 4 is empty, giving "aYbY".
                builder = builder.append(x, start, index).append(newValue);
                start = index + oldLength;
                // Stops once a match sits at the end, which only an empty oldValue can reach.
                if (index >= x.length()) {
                    break;
                }
                index = StringUtils.indexOf(x, oldValue, index + step, ignoreCase);
            } while (index > 0);
            x = builder.append(x, start, x.length()).toString();
            return x;
        }
        return x;
    }

    /** Ends with; bit 2 of mask clears ignoreCase. */
    public static boolean endsWith(String x, String suffix, boolean ignoreCase, int mask) {
        boolean effectiveIgnoreCase = (mask & 2) != 0 ? false : ignoreCase;
        h6.d_2.我们万众一心(x, "<this>");
        h6.d_2.我们万众一心(suffix, "suffix");
        // When the suffix is longer than x the offset is negative, and String.regionMatches
        // returns false.
        return !effectiveIgnoreCase ? x.endsWith(suffix) : regionMatches(x, x.length() - suffix.length(), suffix, 0, suffix.length(), true);
    }

    public static final boolean startsWith(String x, String prefix, boolean ignoreCase) {
        h6.d_2.我们万众一心(x, "<this>");
        h6.d_2.我们万众一心(prefix, "prefix");
        if (!ignoreCase) {
            return x.startsWith(prefix);
        }
        // The region covers the whole prefix starting at index 0.
        return regionMatches(x, 0, prefix, 0, prefix.length(), ignoreCase);
    }

    /** Starts with at an offset; bit 4 of mask clears ignoreCase. */
    public static boolean startsWithAtMasked(String x, String prefix, int startIndex, boolean ignoreCase, int mask) {
        return startsWithAt(x, prefix, startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static final boolean regionMatches(String x, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        h6.d_2.我们万众一心(x, "<this>");
        h6.d_2.我们万众一心(other, "other");
        return !ignoreCase ? x.regionMatches(thisOffset, other, otherOffset, length) : x.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final boolean startsWithAt(String x, String prefix, int startIndex, boolean ignoreCase) {
        h6.d_2.我们万众一心(x, "<this>");
        h6.d_2.我们万众一心(prefix, "prefix");
        if (!ignoreCase) {
            return x.startsWith(prefix, startIndex);
        }
        // With a startIndex out of range, both branches return false.
        return regionMatches(x, startIndex, prefix, 0, prefix.length(), ignoreCase);
    }

    /** Starts with; bit 2 of mask clears ignoreCase. */
    public static boolean startsWithMasked(String x, String prefix, boolean ignoreCase, int mask) {
        return startsWith(x, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** Null-safe case-aware equality. */
    public static final boolean nullSafeEquals(String x, String other, boolean ignoreCase) {
        if (x == null) {
            // Two nulls are equal; a null and a non-null are not.
            return other == null;
        }
        return !ignoreCase ? x.equals(other) : x.equalsIgnoreCase(other);
    }
}
