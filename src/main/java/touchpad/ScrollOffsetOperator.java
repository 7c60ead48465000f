/*
 * Update function that lowers a boxed float by amount times the pad state's axisX, read at the
 * moment apply runs.
 */
package touchpad;

import java.util.function.UnaryOperator;

import app.bluetooth.BluetoothHidViewModel;

public final class ScrollOffsetOperator implements UnaryOperator {
    public final int kind;
    public final float amount;
    public final BluetoothHidViewModel padState;

    public ScrollOffsetOperator(float amount, BluetoothHidViewModel bluetoothHidViewModel, int kind) {
        super();
        this.kind = kind;
        this.amount = amount;
        this.padState = bluetoothHidViewModel;
    }

    @Override
    public final Object apply(Object float_) {
        // every kind applies the same offset
        float amount = this.amount;
        BluetoothHidViewModel padState = this.padState;
        float old = (Float) float_;
        // Example: old 5, amount 4 and axisX 0.5 give 5 − 2 = 3. An amount of 0 leaves the value
        // unchanged.
        return old - amount * padState.axisX;
    }
}
