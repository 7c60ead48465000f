/*
 * Holds a Bluetooth HID device session as LiveData and moves input reports toward the connected
 * host. connect installs connect and disconnect callbacks on BluetoothHidManager and requests the
 * HID_DEVICE profile proxy. A connection saves the host address, publishes the devices and starts
 * a fixed-rate ReportPollingTask on its own executor. A disconnect stops that task and empties
 * both report queues. addReport and addReports fill the pending queues under one lock, and
 * submitReports hands item lists to a one-thread send executor.
 */
package app.bluetooth;

import app.core.AppHolder;
import app.core.ForegroundService;

import app.observers.VolumeKeyObserver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;
import app.prefs.FlickReport;
import app.prefs.Report;
import app.prefs.SettingsStore;
import app.shortcut.Item;
import app.ui.task.PendingTaskRunnable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class BluetoothHidViewModel extends ViewModel {

  public final MutableLiveData<Integer> appMode;
  public final MutableLiveData<Boolean> useVolumeKey;
  public final MutableLiveData<Boolean> connecting;
  public final MutableLiveData<Boolean> discovering;
  public final MutableLiveData<Integer> connectionState;
  /**
   * Read-only lookup built once with three entries: 0 maps to 1, 1 to 0 and 2 to 8.
   */
  public final Map<Integer, Integer> transitions;
  public final MutableLiveData<Integer> hidState;
  public final MutableLiveData<BluetoothHidDevice> hidDevice;
  public final MutableLiveData<BluetoothDevice> hostDevice;
  public final MutableLiveData<BluetoothDevice> pendingDevice;
  public final MutableLiveData<Boolean> screenOn;
  public final MutableLiveData<Boolean> foreground;
  public final MutableLiveData<Integer> paddingSide;

  /**
   * Scale factors that start from the mouse-rate and scroll-rate settings and are replaced by each
   * setMotion call.
   */
  public float axisX;
  public float axisY;
  public boolean invert;
  /**
   * Set when the connect callback starts polling and reset to null on disconnect; while it is
   * non-null a second executor is not started.
   */
  public ScheduledFuture<?> pollingTask;
  /**
   * Also serves as the lock for both report queues; addReport and addReports touch either list
   * only while holding it.
   */
  public final ArrayList<Report> pendingReports;
  /**
   * Atomic holders so different threads can exchange the latest values; all three start at 0.
   */
  public AtomicReference<Float> lastX;
  public AtomicReference<Float> lastY;
  public AtomicReference<Float> lastZ;
  public final ArrayList<Report> pendingSpecialReports;
  public final long pollIntervalMicros;
  public boolean paused;
  public ScheduledThreadPoolExecutor pollingExecutor;
  /**
   * One worker and a queue of capacity one: with a task running and one waiting, any further task
   * goes to LoggingDiscardPolicy and is dropped.
   */
  public final ThreadPoolExecutor sendExecutor;

  public BluetoothHidViewModel() {
    SettingsStore.Companion accessors = SettingsStore.Companion;
    SharedPreferences prefs = SettingsStore.prefs;
    int mode = prefs.getInt("app_mode", 0);
    appMode = new MutableLiveData<>(mode);
    // observeForever is not tied to a lifecycle, so ModeStore stays registered until it is removed
    // explicitly.
    appMode.observeForever(ModeStore.INSTANCE);

    boolean useVolUtil = prefs.getBoolean("use_volume_key", false);
    useVolumeKey = new MutableLiveData<>(useVolUtil);
    useVolumeKey.observeForever(VolumeKeyObserver.INSTANCE);

    connecting = new MutableLiveData<>(false);
    discovering = new MutableLiveData<>(false);
    connectionState = new MutableLiveData<>(0);
    // Both fields refer to the same LiveData object, so a value posted through either one reaches
    // observers of both.
    paddingSide = connectionState;

    transitions = MapsKt.mapOf(
        new Pair<>(0, 1),
        new Pair<>(1, 0),
        new Pair<>(2, 8));
    hidState = new MutableLiveData<>(0);
    hidDevice = new MutableLiveData<>();
    hostDevice = new MutableLiveData<>();
    pendingDevice = new MutableLiveData<>();
    screenOn = new MutableLiveData<>(false);
    foreground = new MutableLiveData<>(false);
    // Casting to Number before floatValue lets the setting hold an Integer or a Float.
    axisX = ((Number) accessors.getMouseRate().getValue()).floatValue();
    axisY = ((Number) accessors.getScrollRate().getValue()).floatValue();
    ((Number) accessors.getHumidity().getValue()).floatValue();
    invert = (Boolean) accessors.getScrollReverse().getValue();
    pendingReports = new ArrayList<>();
    lastX = new AtomicReference<>(0f);
    lastY = new AtomicReference<>(0f);
    lastZ = new AtomicReference<>(0f);
    pendingSpecialReports = new ArrayList<>();
    // 11250 microseconds is 11.25 ms, about 89 polling runs per second.
    pollIntervalMicros = 11250L;
    // Single worker with room for one queued task; further tasks are dropped and logged
    sendExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<>(1), new LoggingDiscardPolicy());
  }

  @SuppressLint("MissingPermission")
  public final void sendReport(byte id, byte[] data) {
    // Log text lists the signed byte values; for data {1, -2} it reads "1 -2 ".
    String bytes = "";
    for (byte b : data) {
      bytes = bytes + (int) b + " ";
    }
    Timber.tag("wt-rp").d(id + " send message " + bytes);
    // With no HID proxy published yet, nothing is sent.
    BluetoothHidDevice device = hidDevice.getValue();
    if (device != null) {
      device.sendReport(
          hostDevice.getValue(),
          id,
          data
      );
    }
  }

  public final void connect(FragmentActivity activity) {
    LiveData data = BluetoothHidManager.hidEnabled;
    // When the HID profile is already enabled nothing is registered or requested again.
    if (Objects.equals(data.getValue(), Boolean.TRUE)) {
      return;
    }

    if (Objects.equals(SettingsStore.Companion.getAutoConnect().getValue(), Boolean.TRUE)) {
      // The observer is bound to the activity's lifecycle and is removed when the activity is
      // destroyed.
      data.observe(activity, new MultiCallback(this, 0));
    }

    // Assigning replaces any callback installed by an earlier connect call; each one captures this
    // activity.
    BluetoothHidManager.onDeviceConnected = (hidParam, deviceParam) -> {
      BluetoothHidDevice bluetoothHidDevice = (BluetoothHidDevice) hidParam;
      BluetoothDevice device = (BluetoothDevice) deviceParam;
      SettingsStore.Companion accessors = SettingsStore.Companion;
      if (device != null) {
        // apply writes the preference asynchronously; the address is stored only when a device is
        // given.
        SettingsStore.prefs.edit().putString("address", device.getAddress()).apply();
      }
      // postValue may be called from any thread but delivers the value later, so getValue and
      // isConnected briefly still see the old state.
      hidState.postValue(2);
      hidDevice.postValue(bluetoothHidDevice);
      hostDevice.postValue(device);
      pendingDevice.postValue(null);
      View decorView = activity.getWindow().getDecorView();
      Boolean keepScreenOn = (Boolean) accessors.getKeepScreenOn().getValue();
      // A null setting counts as false.
      decorView.setKeepScreenOn(keepScreenOn == null ? false : keepScreenOn);
      if (Objects.equals(accessors.getKeepConnection().getValue(), Boolean.TRUE)) {
        AppHolder.provider.getContext().startForegroundService(
            new Intent(AppHolder.provider.getContext(), ForegroundService.class));
      }
      final BluetoothHidViewModel THE_THING = BluetoothHidViewModel.this;
      if (THE_THING.pollingTask == null) {
        THE_THING.pollingExecutor = new ScheduledThreadPoolExecutor(1);
        // Runs start immediately and then every interval; if one run takes longer, the next starts
        // late rather than overlapping.
        THE_THING.pollingTask = THE_THING.pollingExecutor.scheduleAtFixedRate(
            new ReportPollingTask(THE_THING),
            0L,
            THE_THING.pollIntervalMicros,
            TimeUnit.MICROSECONDS
        );
      }
      // The callbacks are Kotlin function types, so Unit must be returned.
      return Unit.INSTANCE;
    };
    BluetoothHidManager.onDeviceDisconnected = deviceParam -> {
      BluetoothDevice device = (BluetoothDevice) deviceParam;
      // Each device field is cleared only if it matches the device that left; hidState is reset
      // either way.
      if (Objects.equals(device, hostDevice.getValue())) {
        hostDevice.postValue(null);
      }
      if (Objects.equals(device, pendingDevice.getValue())) {
        pendingDevice.postValue(null);
      }
      hidState.postValue(0);
      activity.getWindow().getDecorView().setKeepScreenOn(false);
      AppHolder.provider.getContext().stopService(
          new Intent(AppHolder.provider.getContext(), ForegroundService.class));
      final BluetoothHidViewModel THE_THING = BluetoothHidViewModel.this;
      if (THE_THING.pollingTask != null) {
        // shutdownNow interrupts a run in progress, and cancel(true) prevents further runs of the
        // periodic task.
        if (THE_THING.pollingExecutor != null) THE_THING.pollingExecutor.shutdownNow();
        if (THE_THING.pollingTask != null) THE_THING.pollingTask.cancel(true);
        THE_THING.pollingTask = null;
        THE_THING.pendingReports.clear();
        THE_THING.pendingSpecialReports.clear();
      }
      return Unit.INSTANCE;
    };
    try {
      // true only means the request was accepted; the proxy itself arrives later through
      // serviceListener. A device without Bluetooth gives a null adapter, and the resulting
      // exception is caught and printed below.
      boolean profileProxy = BluetoothAdapter.getDefaultAdapter()
          .getProfileProxy(AppHolder.provider.getContext(), BluetoothHidManager.serviceListener,
              BluetoothProfile.HID_DEVICE);
      Timber.tag("wt-bt-connect").d("BluetoothAdapter.getProfileProxy HID_DEVICE " + profileProxy);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void disconnect() {
    Timber.tag("wt-bt-connect").d("stop device " + null);
    // Uses the manager's own fields rather than this model's LiveData values.
    BluetoothHidDevice device = BluetoothHidManager.hidDevice;
    if (device != null) {
      device.disconnect(BluetoothHidManager.connectedDevice);
    }
  }

  public final boolean isConnected() {
    // Follows hostDevice, which the callbacks update through postValue, so it lags slightly behind
    // the actual event.
    return hostDevice.getValue() != null;
  }

  public final void submitReports(List<? extends Item> reports) {
    // Submitting while one task runs and another waits drops the new batch with only a log line.
    sendExecutor.execute(
        new PendingTaskRunnable(reports, this, 2)
    );
  }

  public final void setMotion(float x, float y, float z) {
    // x is scaled up by four and y down by four: x = 0.5 gives 2.0, y = 8 gives 2.0; the
    // scroll-reverse setting is read again each call.
    this.axisX = 4 * x;
    this.axisY = (float) y / 4;
    this.invert = (Boolean) SettingsStore.Companion.getScrollReverse().getValue();
  }

  public final void addReport(Report report) {
    // Reports that arrive while no host is connected are discarded, not queued.
    if (!isConnected()) return;
    synchronized (pendingReports) {
      // FlickReport instances go to their own queue; all other reports share the ordinary one.
      if (report instanceof FlickReport) {
        pendingSpecialReports.add(report);
      } else {
        pendingReports.add(report);
      }
    }
  }

  public final void addReports(List<? extends Report> reportList) {
    if (!isConnected()) return;
    // Taking the lock once for the whole list keeps the batch contiguous, with no reports from
    // other callers in between.
    synchronized (pendingReports) {
      for (Report report : reportList) {
        if (report instanceof FlickReport) {
          pendingSpecialReports.add(report);
        } else {
          pendingReports.add(report);
        }
      }
    }
  }
}
