/*
 * Treats a successful profile proxy connection as a yes answer: it reports true, releases the
 * proxy at once and clears the HID manager's pending handler work.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileProxyListener implements BluetoothProfile.ServiceListener {
    public final Function1<Boolean, Unit> callback;
    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        this.callback.invoke(true);
        // The proxy is closed right away because only its availability is reported; it is not
        // kept.
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
        // Removes every queued message and runnable on the shared BluetoothHidManager handler,
        // including the timeout markers and any pending connect or callback actions.
        BluetoothHidManager.handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onServiceDisconnected(int profile) {}

    public ProfileProxyListener(Function1<? super Boolean, Unit> callback) {
        this.callback = (Function1<Boolean, Unit>) callback;
    }
}
