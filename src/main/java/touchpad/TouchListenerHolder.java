/*
 * Pairs the pad state with a mutable list of extra touch listeners. TouchPadTouchListener hands
 * every raw MotionEvent it receives to each of them, in list order.
 */
package touchpad;

import android.view.View;

import java.util.ArrayList;

import app.bluetooth.BluetoothHidViewModel;

public final class TouchListenerHolder {
    public final BluetoothHidViewModel padState;
    public final ArrayList<View.OnTouchListener> listeners;


    public TouchListenerHolder(BluetoothHidViewModel bluetoothHidViewModel) {
        super();
        this.padState = bluetoothHidViewModel;
        this.listeners = new ArrayList();
    }
}
