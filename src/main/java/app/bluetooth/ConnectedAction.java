/*
 * Posted after STATE_CONNECTED to hand the HID proxy and the newly connected device to the
 * onDeviceConnected callback on the main looper.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectedAction extends Lambda implements Function0 {
    public final BluetoothDevice device;
    @Override
    public Object invoke() {
        Function2 function2=BluetoothHidManager.onDeviceConnected;
        if(function2!=null){
            BluetoothHidDevice dev=BluetoothHidManager.hidDevice;
            // If a listener is set but hidDevice is null, checkNotNull throws NullPointerException
            // here, on the main looper.
            Intrinsics.checkNotNull(dev);
            function2.invoke(dev,device);
        }
        return Unit.INSTANCE;
    }
    public ConnectedAction(BluetoothDevice device){
        super(0);
        this.device=device;
    }
}
