/*
 * Registers the app as a Bluetooth HID device and tracks one host connection through a single
 * main-looper Handler. serviceListener receives the HID proxy, stores it in hidDevice and calls
 * registerApp with the SDP settings, QoS settings and callback, and registration results flow into
 * hidEnabled. Connection state changes use empty Handler messages as timers (what 1 while
 * connecting, what 2 after a retry). ConnectedAction or DisconnectedAction is posted through
 * schedule, so user callbacks run on the main looper. connectDevice and the timeout path share the
 * static hidDevice and connectedDevice, so nothing connects until the proxy has arrived.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import concurrent.CallbackExecutor;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

import prefs.HidDescriptor;

public final class BluetoothHidManager {
    /**
     * Shared instance; all state lives in static fields, so it serves mainly as the receiver
     * passed to schedule and connectDevice.
     */
    public static final BluetoothHidManager instance = new BluetoothHidManager();

    // HID应用的注册状态：true表示已注册，false表示未注册
    public static final MutableLiveData<Boolean> hidEnabled = new MutableLiveData<>(Boolean.FALSE);

    // 一个处理连接超时任务的Handler
    public static final Handler handler = new Handler(Looper.getMainLooper());

    // 设备连接后执行的回调
    public static Function2<? super BluetoothHidDevice, ? super BluetoothDevice, Unit> onDeviceConnected;
    // 设备断开后执行的回调
    public static Function1<? super BluetoothDevice, Unit> onDeviceDisconnected;

    // HID设备代理与已连接的设备
    public static BluetoothHidDevice hidDevice;
    /**
     * Set when a device reaches STATE_CONNECTED; PendingTimeoutAction retries only while this is
     * null.
     */
    public static BluetoothDevice connectedDevice;

    // HID应用的SDP描述
    public static final BluetoothHidDeviceAppSdpSettings sdpSettings = new BluetoothHidDeviceAppSdpSettings(
            "Wonderful Touch",
            "Mobile Bluetooth Controller",
            "Sample Works provided",
            (byte) -64,
            (byte[]) ((Lazy) HidDescriptor.reportDescriptor).getValue()
    );
    // HID应用的QoS设置
    public static BluetoothHidDeviceAppQosSettings qosSettings = new BluetoothHidDeviceAppQosSettings(
            1,
            800,9,0,11250,-1
    );
    // 注册HID应用时使用的回调
    public static final BluetoothHidDevice.Callback callback = new BluetoothHidDevice.Callback() {

        @Override
        public void onAppStatusChanged(BluetoothDevice pluggedDevice, boolean registered) {
            super.onAppStatusChanged(pluggedDevice, registered);
            Timber.tag("wt-bt-connect").i("onAppStatusChanged registered " + registered);
            // postValue, unlike setValue, may be called off the main thread; observers receive the
            // value on the main thread.
            hidEnabled.postValue(registered);
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            super.onConnectionStateChanged(device, state);
            Timber.tag("wt-bt-connect").i("onConnectionStateChanged " + device + " state " +
                    (state == 0 ? "STATE_DISCONNECTED" :
                            state == 1 ? "STATE_CONNECTING" :
                                    state == 2 ? "STATE_CONNECTED" :
                                            state == 3 ? "STATE_DISCONNECTING" : state));
            Function0 action;
            // Disconnected: if the connecting marker (what 1) is still queued, the attempt ended
            // inside its 10-second window, so PendingTimeoutAction rechecks the marker 500 ms
            // later and either reports the fault or retries.
            if(state==0){
                if(handler.hasMessages(1)){
                    PendingTimeoutAction timeoutAction=new PendingTimeoutAction(device);
                    handler.postDelayed(() -> {
                        timeoutAction.invoke();
                    }, 500);
                }
                action=new DisconnectedAction(device);
            }else if(state==1){
                // Connecting: queue marker 1 for 10 s; it is only ever queried, and it expires
                // unless STATE_CONNECTED clears it first.
                handler.sendEmptyMessageDelayed(1,10000);
                return;
            }else if(state==2){
                if(device == null) return;
                // Clears every pending message and runnable on the shared handler, including
                // markers 1 and 2 and a queued PendingTimeoutAction, so a late timeout cannot
                // toast or retry after success.
                handler.removeCallbacksAndMessages(null);
                connectedDevice=device;
                action=new ConnectedAction(device);
            }else{
                // STATE_DISCONNECTING and unknown states are only logged.
                return;
            }
            // Flag bit 1 forces zero delay, but the action still goes through the handler, so the
            // user callback runs on the main looper after this callback returns.
            schedule(instance,0,action,1);
        }
    };
    public static final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Timber.tag("wt-bt-connect").i("onServiceConnected");
            hidDevice = (BluetoothHidDevice) proxy;
            // registerApp gets null for the incoming QoS; its boolean only tells whether the
            // request was sent, and the actual registration result arrives in onAppStatusChanged.
            Boolean b=hidDevice == null ? null : hidDevice.registerApp(sdpSettings, null, qosSettings, CallbackExecutor.DEFAULT, callback);
            Timber.tag("wt-bt-connect").i("onServiceConnected registerApp " + b);
        }

        @Override
        public void onServiceDisconnected(int profile) {
            // hidDevice is not cleared here.
            Timber.tag("wt-bt-connect").i("onServiceDisconnected");
        }

    };

    /**
     * Posts the action on the main-looper handler, and bit 1 of flags overrides the delay; for
     * example, delay 300 with flags 1 runs at once, with flags 0 after 300 ms.
     */
    public static void schedule(BluetoothHidManager manager,long delay,Function0 action,int flags){
        long l;
        if((flags&1)!=0){
            l=0;
        }else {
            l=delay;
        }
        handler.postDelayed(() -> {
            action.invoke();
        }, l);
    }
    public final void connectDevice(BluetoothDevice device) {
        Timber.tag("wt-bt-connect").i("start device " + device);
        // A missing proxy counts as not connected, so a connect is still scheduled;
        // ConnectTargetAction then finds no proxy and logs null.
        boolean connected=hidDevice == null ? false : hidDevice.getConnectionState(device)==BluetoothProfile.STATE_CONNECTED;
        // true ^ connected is the same as !connected, so devices that are already connected are
        // skipped.
        if(true^connected){
            schedule(this,0L,new ConnectTargetAction(device),1);
        }

    }
}
