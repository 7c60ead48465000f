/*
 * Turns a per-item callback into a no-argument action: invoke passes the stored item to
 * onItemClick and returns Unit, so one instance is one key's click.
 */
package numberpad;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements Function0 {
    public final Function1 onItemClick;
    public final NumberPadItem item;

    public ItemClickAction(Function1 onItemClick, NumberPadItem item) {
        super(0);
        this.onItemClick = onItemClick;
        this.item = item;
    }

    @Override
    public Object invoke() {
        this.onItemClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
