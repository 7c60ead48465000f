/*
 * Splits a Float into its integer part, written to the shared IntRef, and returns the fractional
 * part that remains.
 */
package app.bluetooth;

import java.util.function.UnaryOperator;

import kotlin.jvm.internal.Ref;

public final class IntegerPartFunction implements UnaryOperator {
    public final Ref.IntRef target;

    public IntegerPartFunction(Ref.IntRef alphaState) {
        this.target = alphaState;
    }

    @Override
    public final Object apply(Object t) {
        Ref.IntRef integerPart = this.target;
        float floatValue = ((Float) t).floatValue();
        // Casting truncates toward zero, so 2.75 stores 2 and returns 0.75, while -1.5 stores -1
        // and returns -0.5.
        integerPart.element = (int) floatValue;
        return Float.valueOf(floatValue - integerPart.element);
    }
}
