/*
 * Turns a tapped media key, identified by the drawable id that mediaKeyButton passes from
 * MediaKey.icon, into HID reports. For each known id it asks the fragment for its
 * BluetoothHidViewModel and queues the report list that RawReport.reportsOf builds from one
 * RawReport constant. Ids it does not know are ignored.
 */
package app.mediacontrols;

import app.bluetooth.BluetoothHidViewModel;

import app.prefs.RawReport;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.sysalin.wonderfultouch.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Used as a one-argument callback. controller is the fragment whose view model receives the
 * reports.
 */
public final class MediaKeyDispatcher extends Lambda implements Function1 {
    public final DeviceFragment controller;

    public MediaKeyDispatcher(DeviceFragment deviceFragment) {
        super(1);
        this.controller = deviceFragment;
    }

    @Override
    public Object invoke(Object argument) {
        // The argument must be a Number holding a drawable id; any other type throws
        // ClassCastException here.
        int i = ((Number) argument).intValue();
        DeviceFragment deviceFragment = this.controller;
        int stability = DeviceFragment.STABILITY;
        // A null controller fails here with a NullPointerException before any report is built.
        Objects.requireNonNull(deviceFragment);
        BluetoothHidViewModel viewModel;
        ArrayList arrayList;
        // Each handled case reads the view model again from the fragment and queues exactly one
        // report list. Ids without a case fall to default and send nothing.
        switch (i) {
            case R.drawable.ic_brightness_high:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.BRIGHTNESS_UP);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_brightness_low:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.BRIGHTNESS_DOWN);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_first_page:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.SCAN_PREVIOUS);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_last_page:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.SCAN_NEXT);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_library_music:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.MEDIA_SELECT);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_photo_camera:
                // the camera key sends the same report as volume up
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.VOLUME_UP);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_play_filled:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.PLAY_PAUSE);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_stop_circle:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.STOP);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_volume_down:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.VOLUME_DOWN);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_volume_off:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.MUTE);
                viewModel.addReports(arrayList);
                break;
            case R.drawable.ic_volume_up:
                viewModel = deviceFragment.viewModel();
                Objects.requireNonNull(RawReport.INSTANCE);
                arrayList = RawReport.reportsOf(RawReport.VOLUME_UP);
                viewModel.addReports(arrayList);
                break;
            default:
                break;
        }
        // Returns Unit whether or not a report was queued, so a caller cannot tell an ignored id
        // from a handled one.
        return Unit.INSTANCE;
    }
}
