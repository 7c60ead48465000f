/*
 * Turns gestures reported by TouchGestureTracker into updates of the shared BluetoothHidViewModel,
 * plus haptic feedback. onDown with kind 0 or 1 sets or clears the connecting flag, and kind 2
 * shifts lastX and lastY by swipe deltas. onMove shifts lastX and lastY for one pointer or lastZ
 * for two. onUp queues click report pairs. The update functions read axisX and axisY from the same
 * view model when they run.
 */
package touchpad;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.bluetooth.BluetoothHidViewModel;
import app.prefs.FlickReport;
import kotlin.collections.CollectionsKt;
import app.toolbar.HapticView;

public final class TouchPadEventListener implements TouchGestureTracker.GestureListener {

    public TouchPadEventListener(BluetoothHidViewModel viewModel, HapticView feedbackView) {
        super();
        this.padState = viewModel;
        this.padView = feedbackView;
    }

    @Override
    public void onDown(int kind, float lastX, float lastY) {
        MutableLiveData<Boolean> liveMode;
        switch(kind) {
            case 0:
                liveMode = this.padState.connecting;
                liveMode.setValue(Boolean.TRUE);
                return;
            case 1:
                liveMode = this.padState.connecting;
                liveMode.setValue(Boolean.FALSE);
                return;
            case 2:
                // The two floats carry move deltas here. lastX becomes old − dx × axisX, and lastY
                // becomes old − dy × axisX, because kind 2 falls into ScaleOffsetOperator's
                // default branch.
                this.padState.lastX.getAndUpdate(new ScrollOffsetOperator(lastX, this.padState, 1));
                this.padState.lastY.getAndUpdate(new ScaleOffsetOperator(lastY, this.padState, 2));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onMove(int gestureType, int mode, int pointerId, float dx, float dy, float scoreX, float scoreY) {

        switch(mode) {
            case 1:

                this.padState.lastX.getAndUpdate(new ScrollOffsetOperator(dx, this.padState, 0));
                this.padState.lastY.getAndUpdate(new ScaleOffsetOperator(dy, this.padState, 1));
                break;
            case 2:

                // Kind 0 adds dy × axisY to lastZ. For example, dy 4 and axisY 0.5 raise it by 2.
                this.padState.lastZ.getAndUpdate(new ScaleOffsetOperator(dy, this.padState, 0));
                break;
        }

        // Returning false means the tracker never treats a move as claimed, so later moves keep
        // arriving here.
        return false;
    }

    @Override
    public void onUp(int mode) {
        List<FlickReport> list;
        switch(mode) {
            case 1:
                list = CollectionsKt.listOf(new FlickReport[]{new FlickReport(0, 0, 0, true, false, false), new FlickReport(0, 0, 0, false, false, false)});
                this.padState.addReports(list);
                this.padView.performHaptic();
                break;
            case 2:
                list = CollectionsKt.listOf(new FlickReport[]{new FlickReport(0, 0, 0, false, true, false), new FlickReport(0, 0, 0, false, false, false)});
                this.padState.addReports(list);
                this.padView.performHaptic();
                break;
        }

    }
    public final BluetoothHidViewModel padState;
    public final HapticView padView;
}
