/*
 * Deferred connect request for one device, posted through BluetoothHidManager.connectDevice.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public final class ConnectTargetAction extends Lambda implements Function0 {
    public final BluetoothDevice device;
    @Override
    public Object invoke() {
        // The proxy is read when the action runs, not when it was scheduled; with no proxy nothing
        // connects and null is logged, and connect's result only shows whether the attempt
        // started.
        BluetoothHidDevice dev = BluetoothHidManager.hidDevice;
        Boolean b = dev==null ? null : dev.connect(device);
        Timber.tag("wt-bt-connect").i("connect targetDevice " + b);
        return Unit.INSTANCE;
    }
    public ConnectTargetAction(BluetoothDevice device){
        super(0);
        this.device=device;
    }
}
