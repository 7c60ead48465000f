// Stand-in for the computer at the other end of the Bluetooth link (a device: Robolectric has no HID device
// profile). A Robolectric shadow of BluetoothHidDevice, handed to the app through ShadowBluetoothAdapter's profile
// proxy: it accepts registerApp, connect and disconnect, reports the state changes to the app's callback as Android
// does, and records each sendReport (report id and bytes) for a run to read. Its Phone shadow of BluetoothAdapter
// keeps the phone's HID device profile when an app closes a proxy.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothHidDevice.class)
public class HidHost {

    /** One report the app sent: its report id and bytes. */
    public static final class SentReport {
        public final int id;
        public final byte[] data;

        SentReport(int id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

    private static final List<SentReport> reports = new ArrayList<>();
    private static BluetoothHidDeviceAppSdpSettings sdp;
    private static BluetoothHidDevice.Callback callback;
    private static Executor executor;
    private static BluetoothDevice connected;
    private static boolean installed;
    private static boolean hidProfile;

    /** The phone's adapter: an app that closes its HID proxy leaves the phone's HID device profile in place. */
    @Implements(BluetoothAdapter.class)
    public static class Phone extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
            if (profile != BluetoothProfile.HID_DEVICE || !hidProfile) super.closeProfileProxy(profile, proxy);
        }
    }

    /** Makes the HID device profile available to the app, with Bluetooth on; once a test, as a phone has it once. */
    public static void install() {
        if (installed) return;
        installed = hidProfile = true;
        BluetoothHidDevice proxy = Shadow.newInstanceOf(BluetoothHidDevice.class);
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setProfileProxy(BluetoothProfile.HID_DEVICE, proxy);
    }

    /** The phone has no HID device profile: requests for its proxy find none. */
    public static void removeProfile() {
        hidProfile = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.getProfileProxy(RuntimeEnvironment.getApplication(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                adapter.closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.HID_DEVICE);
    }

    public static synchronized List<SentReport> reports() {
        return new ArrayList<>(reports);
    }

    public static synchronized void clearReports() {
        reports.clear();
    }

    public static BluetoothHidDeviceAppSdpSettings registeredSdp() {
        return callback == null ? null : sdp;
    }

    public static BluetoothDevice connectedDevice() {
        return connected;
    }

    /** The host drops the link, as a computer that is switched off. */
    public static void hostDisconnects() {
        BluetoothDevice device = connected;
        if (device == null) return;
        connected = null;
        notifyState(device, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** A connect attempt that the host never answers: the link reports connecting, then disconnected. */
    public static void attemptFails(BluetoothDevice device) {
        notifyState(device, BluetoothProfile.STATE_CONNECTING);
        notifyState(device, BluetoothProfile.STATE_DISCONNECTED);
    }

    @Resetter
    public static synchronized void reset() {
        reports.clear();
        sdp = null;
        callback = null;
        executor = null;
        connected = null;
        installed = hidProfile = false;
    }

    private static void notifyState(BluetoothDevice device, int state) {
        BluetoothHidDevice.Callback cb = callback;
        if (cb != null) executor.execute(() -> cb.onConnectionStateChanged(device, state));
    }

    @Implementation
    protected boolean registerApp(BluetoothHidDeviceAppSdpSettings sdpSettings, BluetoothHidDeviceAppQosSettings inQos,
            BluetoothHidDeviceAppQosSettings outQos, Executor callbackExecutor, BluetoothHidDevice.Callback appCallback) {
        if (callback != null) return false;
        sdp = sdpSettings;
        executor = callbackExecutor;
        callback = appCallback;
        executor.execute(() -> appCallback.onAppStatusChanged(null, true));
        return true;
    }

    @Implementation
    protected boolean unregisterApp() {
        BluetoothHidDevice.Callback cb = callback;
        if (cb == null) return false;
        hostDisconnects();
        callback = null;
        executor.execute(() -> cb.onAppStatusChanged(null, false));
        return true;
    }

    @Implementation
    protected boolean connect(BluetoothDevice device) {
        if (callback == null || device == null) return false;
        notifyState(device, BluetoothProfile.STATE_CONNECTING);
        connected = device;
        notifyState(device, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
        if (device == null || !device.equals(connected)) return false;
        notifyState(device, BluetoothProfile.STATE_DISCONNECTING);
        hostDisconnects();
        return true;
    }

    @Implementation
    protected int getConnectionState(BluetoothDevice device) {
        return device != null && device.equals(connected) ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    @Implementation
    protected List<BluetoothDevice> getConnectedDevices() {
        return connected == null ? new ArrayList<>() : Collections.singletonList(connected);
    }

    @Implementation
    protected synchronized boolean sendReport(BluetoothDevice device, int id, byte[] data) {
        if (device == null || !device.equals(connected)) return false;
        reports.add(new SentReport(id, data.clone()));
        return true;
    }
}
