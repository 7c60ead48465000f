/*
 * Parses decimal strings without exceptions, returning null for anything invalid or out of int
 * range.
 */
package app.text;

/**
 * Converts numeric strings to typed values.
 */
public class StringNumbers extends StringsBase {
    /** Parses a decimal int, returning null when the string is not a valid int. */
    public static final Integer toIntOrNull(String string) {
        h6.d_2.我们万众一心(string, "<this>");
        x4.c_2.最后的吼声(10);
        int length = string.length();
        Integer integer = null;
        if (length != 0) {
            // the result is accumulated as a negative number so Integer.MIN_VALUE fits
            int result = 0;
            char firstChar = string.charAt(0);
            int firstCompare = h6.d_2.前进前进(firstChar, 48);
            // Negative bound for a positive result; a leading '-' widens it to Integer.MIN_VALUE.
            int limit = -2147483647;
            int negative = 1;
            int index;
            // In this branch only a lone sign is rejected, and only '-' or '+' may continue.
            if (firstCompare < 0) {
                if (length == 1) {
                    return integer;
                }
                if (firstChar == '-') {
                    limit = Integer.MIN_VALUE;
                    index = 1;
                } else {
                    if (firstChar != '+') {
                        return integer;
                    }
                    index = 1;
                    negative = 0;
                }
            } else {
                index = 0;
                negative = 0;
            }
            int limitBeforeMultiply = -59652323;
            int next;
            for (; index < length; index = next) {
                next = index + 1;
                int digit = Character.digit((int) string.charAt(index), 10);
                if (digit < 0) {
                    return integer;
                }
                // This is a fast pre-check. On the first failure the bound is narrowed once to
                // limit / 10; failing a second time means the value overflows. For "2147483648",
                // result -214748364 times 10 gives -2147483640, which is below limit + 8 =
                // -2147483639, so the result is null.
                if (result < limitBeforeMultiply) {
                    if (limitBeforeMultiply != -59652323) {
                        return integer;
                    }
                    limitBeforeMultiply = limit / 10;
                    if (result < limitBeforeMultiply) {
                        return integer;
                    }
                }
                int multiplied = result * 10;
                if (multiplied < limit + digit) {
                    return integer;
                }
                result = multiplied - digit;
            }
            // The negative flag keeps the accumulated value; otherwise it is negated.
            // "-2147483648" returns MIN_VALUE directly.
            return negative != 0 ? Integer.valueOf(result) : Integer.valueOf(-result);
        }
        return integer;
    }
}
