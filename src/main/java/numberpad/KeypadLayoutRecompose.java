/*
 * Stores every argument of one NumberPadFragment.renderKeypad call, including modifier, content
 * lambda and defaults, so the call can be repeated alone with a new Composer; the repeat sets bit
 * 0 of the stored flags and passes defaults unchanged.
 */
package numberpad;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeypadLayoutRecompose extends Lambda implements Function2 {
    public final NumberPadFragment fragment;
    public final float keySize;
    public final float spacing;
    /**
     * May be null, as KeypadBoxContent passes it.
     */
    public final Modifier modifier;
    public final Function2 content;
    public final int changed;
    public final int defaults;

    public KeypadLayoutRecompose(NumberPadFragment fragment, float keySize, float spacing, Modifier modifier, Function2 content, int changed, int defaults) {
        super(2);
        this.fragment = fragment;
        this.keySize = keySize;
        this.spacing = spacing;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        NumberPadFragment.renderKeypad(this.fragment, this.keySize, this.spacing, this.modifier, this.content, (Composer) composer, this.changed | 1, this.defaults);
        return Unit.INSTANCE;
    }
}
