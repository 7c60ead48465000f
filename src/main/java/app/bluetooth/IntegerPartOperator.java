package app.bluetooth;

import java.util.function.UnaryOperator;

import refs.AlphaState;

public final class IntegerPartOperator implements UnaryOperator {
    public final int mode;
    public final AlphaState target;

    public IntegerPartOperator(AlphaState alphaState, int mode) {
        this.mode = mode;
        this.target = alphaState;
    }

    @Override
    public final Object apply(Object obj) {
        AlphaState alphaState = this.target;
        float floatValue = ((Float) obj).floatValue();
        alphaState.integerPart = (int) floatValue;
        return Float.valueOf(floatValue - alphaState.integerPart);
    }
}
