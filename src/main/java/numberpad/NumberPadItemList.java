/*
 * Holds the fixed set of 18 keypad keys in the order they are emitted, built once per instance.
 */
package numberpad;

import com.sysalin.wonderfultouch.R;

import java.util.List;

public final class NumberPadItemList {
    public final List<NumberPadItem> items;

    /**
     * Text keys pass defaults 4, so their drawable becomes -1; the two icon keys, 42 and 88, pass
     * 2, so their label is null. renderItem draws key 88 two cells tall and key 98 two cells wide.
     */
    public NumberPadItemList() {
        // Keys in the order they are laid out on the pad, row by row.
        this.items = kotlin.collections.CollectionsKt.listOf(new NumberPadItem[]{
                new NumberPadItem(46, "=", 0, 4),
                new NumberPadItem(84, "/", 0, 4),
                new NumberPadItem(85, "*", 0, 4),
                new NumberPadItem(86, "-", 0, 4),
                new NumberPadItem(95, "7", 0, 4),
                new NumberPadItem(96, "8", 0, 4),
                new NumberPadItem(97, "9", 0, 4),
                new NumberPadItem(87, "+", 0, 4),
                new NumberPadItem(92, "4", 0, 4),
                new NumberPadItem(93, "5", 0, 4),
                new NumberPadItem(94, "6", 0, 4),
                new NumberPadItem(42, null, R.drawable.ic_keyboard_backspace, 2),
                new NumberPadItem(89, "1", 0, 4),
                new NumberPadItem(90, "2", 0, 4),
                new NumberPadItem(91, "3", 0, 4),
                new NumberPadItem(88, null, R.drawable.ic_keyboard_return, 2),
                new NumberPadItem(98, "0", 0, 4),
                new NumberPadItem(99, ".", 0, 4)
        });

    }
}
