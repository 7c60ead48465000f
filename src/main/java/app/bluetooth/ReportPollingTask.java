/*
 * Each run sends at most one HID report, and nothing while no host device is set. Queued reports
 * go first, normal ones before special ones. Only when both queues are empty does it build a mouse
 * report from the accumulated motion and the held buttons. heldButtons carries over between runs,
 * so the same instance must be reused to notice button changes.
 */
package app.bluetooth;

import app.prefs.FlickReport;
import app.prefs.Report;

import kotlin.jvm.internal.Ref;

public final class ReportPollingTask implements Runnable {
    public final BluetoothHidViewModel viewModel;
    /** Mouse buttons held at the last mouse report: bit 0 left (connecting), bit 1 right (discovering). */
    private int heldButtons;

    public ReportPollingTask(BluetoothHidViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        BluetoothHidViewModel vm = this.viewModel;
        if (vm.hostDevice.getValue() == null) {
            return;
        }
        Report report = null;
        // Both lists are taken under the pendingReports lock; special reports wait until the
        // normal list is drained.
        synchronized (vm.pendingReports) {
            if (!vm.pendingReports.isEmpty()) {
                report = vm.pendingReports.remove(0);
            } else if (!vm.pendingSpecialReports.isEmpty()) {
                report = vm.pendingSpecialReports.remove(0);
            }
        }
        if (report != null) {
            vm.sendReport(report.getType(), report.getPayload());
            return;
        }
        Ref.IntRef x = new Ref.IntRef();
        Ref.IntRef y = new Ref.IntRef();
        Ref.IntRef wheel = new Ref.IntRef();
        vm.lastX.getAndUpdate(new IntegerPartFunction(x));
        vm.lastY.getAndUpdate(new IntegerPartFunction(y));
        vm.lastZ.getAndUpdate(new IntegerPartOperator(wheel, 0));
        // The mouse buttons held on the pad (left: connecting, right: discovering) ride on every mouse report; a
        // press or release alone sends one too.
        int buttons = (Boolean.TRUE.equals(vm.connecting.getValue()) ? 1 : 0)
                | (Boolean.TRUE.equals(vm.discovering.getValue()) ? 2 : 0);
        // Example: after a report with left held (heldButtons 1), a release with no motion gives
        // buttons 0. Because that differs, a report with zero motion and no buttons is sent.
        if (x.element != 0 || y.element != 0 || wheel.element != 0 || buttons != heldButtons) {
            heldButtons = buttons;
            // With invert set, a wheel value of 3 is sent as -3.
            FlickReport move = new FlickReport(x.element, y.element, vm.invert ? -wheel.element : wheel.element,
                    (buttons & 1) != 0, (buttons & 2) != 0, false);
            vm.sendReport(move.getType(), move.getPayload());
        }
    }
}
