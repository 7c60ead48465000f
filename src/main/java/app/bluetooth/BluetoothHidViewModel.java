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

import androidx.appcompat.widget.e1;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t_2;

import app.log.Logs;
import app.prefs.FlickReport;
import app.prefs.Report;
import app.prefs.SettingsStore;
import app.shortcut.Item;
import app.ui.task.PendingTaskRunnable;

import kt.Pair;
import kt.Unit;
import kt.collections.Maps;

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

/**
 * Holds the HID connection state, live settings and the report queues. A fixed-rate polling task
 * drains the queues while a host is connected.
 */
public final class BluetoothHidViewModel extends ViewModel {

  public final t_2<Integer> appMode;
  public final t_2<Boolean> useVolumeKey;
  public final t_2<Boolean> connecting;
  public final t_2<Boolean> discovering;
  public final t_2<Integer> connectionState;
  /**
   * Fixed three-entry map: 0 to 1, 1 to 0 and 2 to 8. Any other key has no entry.
   */
  public final Map<Integer, Integer> transitions;
  public final t_2<Integer> hidState;
  public final t_2<BluetoothHidDevice> hidDevice;
  public final t_2<BluetoothDevice> hostDevice;
  public final t_2<BluetoothDevice> pendingDevice;
  public final t_2<Boolean> screenOn;
  public final t_2<Boolean> foreground;

  public float axisX;
  public float axisY;
  public boolean invert;
  public ScheduledFuture<?> pollingTask;
  /**
   * Its monitor guards both report lists. addReport and addReports lock it even when writing
   * pendingSpecialReports.
   */
  public final ArrayList<Report> pendingReports;
  public AtomicReference<Float> lastX;
  public AtomicReference<Float> lastY;
  public AtomicReference<Float> lastZ;
  public final ArrayList<Report> pendingSpecialReports;
  /**
   * 11250 microseconds is 11.25 ms between polls, roughly 89 polls per second.
   */
  public final long pollIntervalMicros;
  public boolean paused;
  public ScheduledThreadPoolExecutor pollingExecutor;
  public final ThreadPoolExecutor sendExecutor;

  public BluetoothHidViewModel() {
    SettingsStore.Accessors accessors = SettingsStore.Companion;
    SharedPreferences prefs = SettingsStore.prefs;
    // A missing preference falls back to mode 0, and the volume key defaults to off.
    int mode = prefs.getInt("app_mode", 0);
    appMode = new t_2<>(mode);
    appMode.最危险的时候(ModeStore.INSTANCE);

    boolean useVolUtil = prefs.getBoolean("use_volume_key", false);
    useVolumeKey = new t_2<>(useVolUtil);
    useVolumeKey.最危险的时候(VolumeKeyObserver.INSTANCE);

    connecting = new t_2<>(false);
    discovering = new t_2<>(false);
    connectionState = new t_2<>(0);

    transitions = Maps.mapOf(
        new Pair<>(0, 1),
        new Pair<>(1, 0),
        new Pair<>(2, 8));
    hidState = new t_2<>(0);
    hidDevice = new t_2<>();
    hostDevice = new t_2<>();
    pendingDevice = new t_2<>();
    screenOn = new t_2<>(false);
    foreground = new t_2<>(false);
    // The starting axes come from stored settings. setMotion overwrites them later.
    axisX = ((Number) accessors.getAxisX().getValue()).floatValue();
    axisY = ((Number) accessors.getAxisY().getValue()).floatValue();
    ((Number) accessors.getAxisZ().getValue()).floatValue();
    invert = (Boolean) accessors.getInvert().getValue();
    pendingReports = new ArrayList<>();
    lastX = new AtomicReference<>(0f);
    lastY = new AtomicReference<>(0f);
    lastZ = new AtomicReference<>(0f);
    pendingSpecialReports = new ArrayList<>();
    pollIntervalMicros = 11250L;
    // Single worker with room for one queued task; further tasks are dropped and logged
    sendExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<>(1), new LoggingDiscardPolicy());
  }

  @SuppressLint("MissingPermission")
  public final void sendReport(byte id, byte[] data) {
    // Bytes are logged as signed ints, so 0xFF appears as -1.
    String bytes = "";
    for (byte b : data) {
      bytes = bytes + (int) b + " ";
    }
    Logs.logger("wt-rp").log(id + " send message " + bytes);
    BluetoothHidDevice device = hidDevice.getValue();
    if (device != null) {
      device.sendReport(
          hostDevice.getValue(),
          id,
          data
      );
    }
  }

  /**
   * Returns at once when HID is already enabled. Otherwise it installs both callbacks before
   * requesting the profile proxy below.
   */
  public final void connect(FragmentActivity activity) {
    LiveData data = BluetoothHidManager.isHid_enabled;
    if (Objects.equals(data.getValue(), Boolean.TRUE)) {
      return;
    }

    // With auto-connect on, it observes the enabled flag for the lifetime of the activity.
    if (Objects.equals(SettingsStore.Companion.getAutoConnect().getValue(), Boolean.TRUE)) {
      data.observe(activity, new MultiCallback(this, 0));
    }

    BluetoothHidManager.onDeviceConnected = (hidParam, deviceParam) -> {
      BluetoothHidDevice bluetoothHidDevice = (BluetoothHidDevice) hidParam;
      BluetoothDevice device = (BluetoothDevice) deviceParam;
      SettingsStore.Accessors accessors = SettingsStore.Companion;
      if (device != null) {
        // Keeps the last host address in preferences so it outlives the process.
        SettingsStore.prefs.edit().putString("address", device.getAddress()).apply();
      }
      hidState.我们万众一心(2);
      hidDevice.我们万众一心(bluetoothHidDevice);
      hostDevice.我们万众一心(device);
      pendingDevice.我们万众一心(null);
      View decorView = activity.getWindow().getDecorView();
      Boolean keepScreenOn = (Boolean) accessors.getKeepScreenOn().getValue();
      // The screen stays on only when the setting is TRUE. Null counts as false.
      decorView.setKeepScreenOn(keepScreenOn == null ? false : keepScreenOn);
      if (Objects.equals(accessors.getUseNotification().getValue(), Boolean.TRUE)) {
        AppHolder.provider.getContext().startForegroundService(
            new Intent(AppHolder.provider.getContext(), ForegroundService.class));
      }
      final BluetoothHidViewModel THE_THING = BluetoothHidViewModel.this;
      // Polling starts once per connection. A non-null task means a schedule already exists, so a
      // repeated connect adds no second one.
      if (THE_THING.pollingTask == null) {
        THE_THING.pollingExecutor = new ScheduledThreadPoolExecutor(1);
        // Runs with no initial delay, then once every pollIntervalMicros.
        THE_THING.pollingTask = THE_THING.pollingExecutor.scheduleAtFixedRate(
            new e1(THE_THING, 6),
            0L,
            THE_THING.pollIntervalMicros,
            TimeUnit.MICROSECONDS
        );
      }
      return Unit.INSTANCE;
    };
    BluetoothHidManager.onDeviceDisconnected = deviceParam -> {
      BluetoothDevice device = (BluetoothDevice) deviceParam;
      // Clears only the entries that match this device. hidState is reset either way.
      if (Objects.equals(device, hostDevice.getValue())) {
        hostDevice.我们万众一心(null);
      }
      if (Objects.equals(device, pendingDevice.getValue())) {
        pendingDevice.我们万众一心(null);
      }
      hidState.我们万众一心(0);
      activity.getWindow().getDecorView().setKeepScreenOn(false);
      AppHolder.provider.getContext().stopService(
          new Intent(AppHolder.provider.getContext(), ForegroundService.class));
      final BluetoothHidViewModel THE_THING = BluetoothHidViewModel.this;
      // Interrupts the running poll and empties both queues, so reports queued before the
      // disconnect are not sent later.
      if (THE_THING.pollingTask != null) {
        if (THE_THING.pollingExecutor != null) THE_THING.pollingExecutor.shutdownNow();
        if (THE_THING.pollingTask != null) THE_THING.pollingTask.cancel(true);
        THE_THING.pollingTask = null;
        THE_THING.pendingReports.clear();
        THE_THING.pendingSpecialReports.clear();
      }
      return Unit.INSTANCE;
    };
    // A failed proxy request is only printed, and connect still returns normally.
    try {
      boolean profileProxy = BluetoothAdapter.getDefaultAdapter()
          .getProfileProxy(AppHolder.provider.getContext(), BluetoothHidManager.serviceListener,
              BluetoothProfile.HID_DEVICE);
      Logs.logger("wt-bt-connect").log("BluetoothAdapter.getProfileProxy HID_DEVICE " + profileProxy);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Disconnects the device held by BluetoothHidManager. Does nothing when no HID device is set.
   */
  public final void disconnect() {
    Logs.logger("wt-bt-connect").log("stop device " + null);
    BluetoothHidDevice device = BluetoothHidManager.hidDevice;
    if (device != null) {
      device.disconnect(BluetoothHidManager.connectedDevice);
    }
  }

  /**
   * Connected means a host device is recorded.
   */
  public final boolean isConnected() {
    return hostDevice.getValue() != null;
  }

  /**
   * While one task runs and another waits, this submission is discarded rather than blocking the
   * caller.
   */
  public final void submitReports(List<? extends Item> reports) {
    sendExecutor.execute(
        new PendingTaskRunnable(reports, this, 2)
    );
  }

  /**
   * Scales X up and Y down by 4: x=1, y=8 gives axisX 4, axisY 2.
   */
  public final void setMotion(float x, float y, float z) {
    this.axisX = 4 * x;
    this.axisY = (float) y / 4;
    // invert is re-read from settings on every call.
    this.invert = (Boolean) SettingsStore.Companion.getInvert().getValue();
  }

  /**
   * Reports are dropped while no host is connected. FlickReport goes to the special list,
   * everything else to pendingReports.
   */
  public final void addReport(Report report) {
    if (!isConnected()) return;
    synchronized (pendingReports) {
      if (report instanceof FlickReport) {
        pendingSpecialReports.add(report);
      } else {
        pendingReports.add(report);
      }
    }
  }

  /**
   * Same routing as addReport, done under one lock so the whole list is added together.
   */
  public final void addReports(List<? extends Report> reportList) {
    if (!isConnected()) return;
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
