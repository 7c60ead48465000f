/*
 * Computes a new float from an old one by an offset scaled from the shared pad state, and serves
 * as an update function for that state's values. Kind 0 adds amount times axisY. Every other kind
 * subtracts amount times axisX.
 */
package touchpad;

import java.util.function.UnaryOperator;

import app.bluetooth.BluetoothHidViewModel;

public final class ScaleOffsetOperator implements UnaryOperator {
    public final float amount;
    public final BluetoothHidViewModel padState;
    public final int kind;

    public ScaleOffsetOperator(float amount, BluetoothHidViewModel bluetoothHidViewModel, int mode) {
        super();
        this.kind = mode;
        this.amount = amount;
        this.padState = bluetoothHidViewModel;
    }

    @Override
    public final Object apply(Object float_) {
        switch(kind) {
            case 0: {
                float amount = this.amount;
                BluetoothHidViewModel padState = this.padState;
                float old = (Float) float_;
                return old + amount * padState.axisY;
            }
            case 1: {
                float amount = this.amount;
                BluetoothHidViewModel padState = this.padState;
                float old = (Float) float_;
                return old - amount * padState.axisX;
            }

            default: {
                float amount = this.amount;
                BluetoothHidViewModel padState = this.padState;
                float old = (Float) float_;
                return old - amount * padState.axisX;
            }
        }
    }
}
