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
        Ref.IntRef alphaState = this.target;
        float floatValue = ((Float) t).floatValue();
        alphaState.element = (int) floatValue;
        return Float.valueOf(floatValue - alphaState.element);
    }
}
