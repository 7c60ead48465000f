package app.text;

import kotlin.jvm.functions.Function2;

/**
 * Finds the next of the given chars from a start index and yields its index
 * with a match length of 1, or null when there is none.
 */
public final class IndexOfChar extends kotlin.jvm.internal.Lambda implements Function2 {
    public final char[] chars;
    public final boolean ignoreCase;

    @Override
    public Object invoke(Object o, Object o1) {
        CharSequence charSequence = (CharSequence) o;
        // The second argument is the boxed start index.
        int index = ((Number) o1).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "$this$$receiver");
        // A match is always a single char, so its length is fixed at 1.
        int found = kotlin.text.StringsKt.indexOfAny(charSequence, chars, index, ignoreCase);
        kotlin.Pair pair;
        // A negative index means none of the chars occur from the start index on, and that yields
        // null.
        if (found < 0) {
            pair = null;
        } else {
            Integer foundIndex = found;
            Integer matchLength = 1;
            pair = new kotlin.Pair<>(foundIndex, matchLength);
        }
        return pair;
    }

    public IndexOfChar(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }
}
