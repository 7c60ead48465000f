package app.bluetooth;

import java.util.function.UnaryOperator;

import refs.AlphaState;

public final class IntegerPartFunction implements UnaryOperator {
    public final AlphaState target;

    public IntegerPartFunction(AlphaState alphaState) {
        this.target = alphaState;
    }

    @Override
    public final Object apply(Object t) {
        AlphaState alphaState = this.target;
        float floatValue = ((Float) t).floatValue();
        alphaState.integerPart = (int) floatValue;
        return Float.valueOf(floatValue - alphaState.integerPart);
    }
}
