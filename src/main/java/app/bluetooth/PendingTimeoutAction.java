/*
 * Runs shortly after a disconnect that happens during a connect attempt, and uses the marker
 * messages on BluetoothHidManager.handler to decide between reporting a fault and retrying.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.widget.Toast;

import app.core.AppHolder;

import com.sysalin.wonderfultouch.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.UiUtils;

public final class PendingTimeoutAction extends Lambda implements Function0 {
    public final BluetoothDevice device;
    @Override
    public Object invoke() {
        Handler handler=BluetoothHidManager.handler;
        // Marker 1 still queued means the 10-second window is open: the marker is removed and the
        // fault_tip string is shown for Toast.LENGTH_LONG (duration 1).
        if(handler.hasMessages(1)){
            handler.removeMessages(1);
            AppHolder.Companion companion=AppHolder.Companion;
            Toast.makeText(companion.getContext(), UiUtils.getString2(R.string.fault_tip, companion.getContext()),1).show();
        }else if(BluetoothHidManager.connectedDevice==null&&!handler.hasMessages(2)){
            handler.sendEmptyMessageDelayed(2,5000);
            BluetoothHidManager.instance.connectDevice(device);
        }
        return Unit.INSTANCE;
    }
    public PendingTimeoutAction(BluetoothDevice device){
        super(0);
        this.device=device;
    }
}
