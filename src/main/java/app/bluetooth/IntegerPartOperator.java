/*
 * Splits a Float into two parts. The integer part goes into the shared IntRef, and the fractional
 * part comes back as the result. The stored mode does not change what apply computes.
 */
package app.bluetooth;

import java.util.function.UnaryOperator;

import kotlin.jvm.internal.Ref;

public final class IntegerPartOperator implements UnaryOperator {
    public final int mode;
    public final Ref.IntRef target;

    public IntegerPartOperator(Ref.IntRef alphaState, int mode) {
        this.mode = mode;
        this.target = alphaState;
    }

    @Override
    public final Object apply(Object obj) {
        Ref.IntRef integerPart = this.target;
        float floatValue = ((Float) obj).floatValue();
        // Truncation toward zero: 3.2 stores 3 and returns about 0.2 in float precision, and -0.7
        // stores 0 and returns -0.7.
        integerPart.element = (int) floatValue;
        return Float.valueOf(floatValue - integerPart.element);
    }
}
