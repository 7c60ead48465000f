package app.text;

import sa.p_2;

/**
 * Finds the next of the given chars from a start index and yields its index
 * with a match length of 1, or null when there is none.
 */
public final class IndexOfChar extends ta.i_2 implements p_2 {
    public final char[] chars;
    public final boolean ignoreCase;

    @Override
    public Object native_(Object o, Object o1) {
        CharSequence charSequence = (CharSequence) o;
        // The second argument is the boxed start index.
        int index = ((Number) o1).intValue();
        h6.d_2.我们万众一心(charSequence, "$this$$receiver");
        // A match is always a single char, so its length is fixed at 1.
        int found = StringUtils.indexOfAny(charSequence, chars, index, ignoreCase);
        ia.e_2 pair;
        // A negative index means none of the chars occur from the start index on, and that yields
        // null.
        if (found < 0) {
            pair = null;
        } else {
            Integer foundIndex = found;
            Integer matchLength = 1;
            pair = new ia.e_2<>(foundIndex, matchLength);
        }
        return pair;
    }

    public IndexOfChar(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }
}
