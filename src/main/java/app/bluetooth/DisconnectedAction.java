/*
 * Posted after STATE_DISCONNECTED to pass the disconnected device to the onDeviceDisconnected
 * callback on the main looper.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DisconnectedAction extends Lambda implements Function0 {
    public final BluetoothDevice device;
    @Override
    public Object invoke() {
        Function1 onDeviceDisconnected=BluetoothHidManager.onDeviceDisconnected;
        // The listener is read at run time, and with none set the event is dropped; device may be
        // null, because the disconnect path does not check it.
        if(onDeviceDisconnected!=null){
            onDeviceDisconnected.invoke(device);
        }
        return Unit.INSTANCE;
    }
    public DisconnectedAction(BluetoothDevice device){
        super(0);
        this.device=device;
    }
}
