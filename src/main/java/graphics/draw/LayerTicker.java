package graphics.draw;

import androidx.compose.foundation.text.TextController;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.layout.LayoutCoordinates;

import org.joor.Reflect;


/**
 * Ticker that drives a layer's listener through the host, using the request's deadline as the key.
 */
public final class LayerTicker implements Ticker {
    public final TextController layer;
    public final SelectionRegistrar host;
    public long pendingTime;
    public long frameTime;

    public LayerTicker(TextController layer, SelectionRegistrar host) {
        this.layer = layer;
        this.host = host;
        // Both times start at the same p0.c_2.把我们的血肉 value, which is also restored after each
        // successful schedule.
        Offset.Companion unit = Offset.Companion;
        long j10 = OffsetKt.Offset(0.0f, 0.0f);
        this.pendingTime = j10;
        this.frameTime = j10;
    }

    @Override
    public void cancel() {
        if (SelectionRegistrarKt.hasSelection(this.host, this.layer.getState().getSelectableId())) {
            this.host.notifySelectionUpdateEnd();
        }
    }

    @Override
    public void doFrame(long j10) {
        LayoutCoordinates layerListener = this.layer.getState().getLayoutCoordinates();
        if (layerListener != null) {
            SelectionRegistrar layerHost = this.host;
            // An inactive listener ignores the frame and leaves frameTime unchanged.
            if (!layerListener.isAttached()) {
                return;
            }
            // Passing the same time twice makes canSkip judge this single frame.
            boolean canSkip = Reflect.on(this.layer).call("outOfBoundary-0a9Yr6o", j10, j10).<Boolean>get();
            if (canSkip) {
                layerHost.notifySelectionUpdateSelectAll(this.layer.getState().getSelectableId());
            } else {
                ComposeCalls.notifySelectionUpdateStart(layerHost, layerListener, j10, SelectionAdjustment.Companion.getWord());
            }
            this.frameTime = j10;
        }
        // This runs even with no listener, clearing pendingTime whenever the host check passes.
        if (SelectionRegistrarKt.hasSelection(this.host, this.layer.getState().getSelectableId())) {
            Offset.Companion unit = Offset.Companion;
            this.pendingTime = OffsetKt.Offset(0.0f, 0.0f);
        }
    }

    @Override
    public void scheduleAt(long j10) {
        LayoutCoordinates layerListener = this.layer.getState().getLayoutCoordinates();
        if (layerListener != null) {
            SelectionRegistrar layerHost = this.host;
            if (!layerListener.isAttached() || !SelectionRegistrarKt.hasSelection(layerHost, this.layer.getState().getSelectableId())) {
                return;
            }
            // pendingTime is kept if the host call below fails, so a later scheduleAt tries again
            // with it.
            long max = ComposeCalls.offsetPlus(this.pendingTime, j10);
            this.pendingTime = max;
            long max2 = ComposeCalls.offsetPlus(this.frameTime, max);
            if (Reflect.on(this.layer).call("outOfBoundary-0a9Yr6o", this.frameTime, max2).<Boolean>get()) {
                return;
            }
            // frameTime advances and pendingTime is cleared only when the host accepts the
            // schedule.
            if (ComposeCalls.notifySelectionUpdate(layerHost, layerListener, max2, this.frameTime, false, SelectionAdjustment.Companion.getCharacterWithWordAccelerate())) {
                this.frameTime = max2;
                Offset.Companion unit = Offset.Companion;
                this.pendingTime = OffsetKt.Offset(0.0f, 0.0f);
            }
        }
    }

    /**
     * Does the same as cancel.
     */
    @Override
    public void flush() {
        if (SelectionRegistrarKt.hasSelection(this.host, this.layer.getState().getSelectableId())) {
            this.host.notifySelectionUpdateEnd();
        }
    }
}
