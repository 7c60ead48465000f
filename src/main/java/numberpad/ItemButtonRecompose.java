/*
 * Stores every argument of one NumberPadFragment.renderItem call so the call can run again alone
 * with a new Composer; invoke repeats it with the stored fragment, item, key size, spacing and
 * click callback, and the stored flags with bit 0 set.
 */
package numberpad;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemButtonRecompose extends Lambda implements Function2 {
    public final NumberPadFragment fragment;
    public final NumberPadItem item;
    public final float keySize;
    public final float spacing;
    public final Function1 onItemClick;
    public final int changed;

    public ItemButtonRecompose(NumberPadFragment fragment, NumberPadItem item, float keySize, float spacing, Function1 onItemClick, int changed) {
        super(2);
        this.fragment = fragment;
        this.item = item;
        this.keySize = keySize;
        this.spacing = spacing;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        NumberPadFragment.renderItem(this.fragment, this.item, this.keySize, this.spacing, this.onItemClick, (Composer) composer, this.changed | 1);
        return Unit.INSTANCE;
    }
}
