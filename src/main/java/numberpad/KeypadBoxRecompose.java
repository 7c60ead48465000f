/*
 * Stores the fragment, click callback and flags of one NumberPadFragment.renderContent call so
 * Compose can run that call again alone with a new Composer; the repeat sends the stored flags
 * with bit 0 set.
 */
package numberpad;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeypadBoxRecompose extends Lambda implements Function2 {
    public final NumberPadFragment fragment;
    public final Function1 onItemClick;
    public final int changed;

    public KeypadBoxRecompose(NumberPadFragment fragment, Function1 onItemClick, int changed) {
        super(2);
        this.fragment = fragment;
        this.onItemClick = onItemClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        NumberPadFragment.renderContent(this.fragment, this.onItemClick, (Composer) composer, this.changed | 1);
        return Unit.INSTANCE;
    }
}
