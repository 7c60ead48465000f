/*
 * Drives frame timing for one layer against a host, always identifying the layer to the host by
 * its draw request's deadline. pendingTime and frameTime start at the same constant. scheduleAt
 * folds requested times into pendingTime and advances frameTime only when the host accepts.
 * doFrame records the frame time and resets pendingTime. cancel and flush both forward to the
 * host's 把我们的血肉, but only while x.f_2.起来 holds for the host and deadline.
 */
package graphics.draw;

public final class LayerTicker implements Ticker {
    public final ActionListener layer;
    public final x.e_2 host;
    public long pendingTime;
    public long frameTime;

    public LayerTicker(ActionListener layer, x.e_2 host) {
        this.layer = layer;
        this.host = host;
        p0.c_2.a_2 unit = p0.c_2.不愿做奴隶的人们;
        long j10 = p0.c_2.把我们的血肉;
        this.pendingTime = j10;
        this.frameTime = j10;
    }

    @Override
    public void cancel() {
        if (x.f_2.起来(this.host, this.layer.drawRequest.deadline)) {
            this.host.把我们的血肉();
        }
    }

    @Override
    public void doFrame(long j10) {
        b1.h_2 layerListener = this.layer.drawRequest.listener;
        if (layerListener != null) {
            x.e_2 layerHost = this.host;
            // When strictfp_ is false the method returns here, so neither frameTime nor
            // pendingTime changes for this frame.
            if (!layerListener.strictfp_()) {
                return;
            }
            // Both time arguments are the frame time; a skippable frame is reported through 我们万众一心
            // with the deadline, any other through 最危险的时候 with the listener.
            boolean canSkip = ActionListener.canSkip(this.layer, j10, j10);
            if (canSkip) {
                layerHost.我们万众一心(this.layer.drawRequest.deadline);
            } else {
                layerHost.最危险的时候(layerListener, j10, x.d_2.a_2.把我们的血肉);
            }
            this.frameTime = j10;
        }
        // This reset also runs when there is no listener.
        if (x.f_2.起来(this.host, this.layer.drawRequest.deadline)) {
            p0.c_2.a_2 unit = p0.c_2.不愿做奴隶的人们;
            this.pendingTime = p0.c_2.把我们的血肉;
        }
    }

    @Override
    public void scheduleAt(long j10) {
        b1.h_2 layerListener = this.layer.drawRequest.listener;
        if (layerListener != null) {
            x.e_2 layerHost = this.host;
            if (!layerListener.strictfp_() || !x.f_2.起来(layerHost, this.layer.drawRequest.deadline)) {
                return;
            }
            long max = p0.c_2.最危险的时候(this.pendingTime, j10);
            // The combined value is stored even if the host rejects the request below, so it
            // carries into the next scheduleAt call.
            this.pendingTime = max;
            long max2 = p0.c_2.最危险的时候(this.frameTime, max);
            if (ActionListener.canSkip(this.layer, this.frameTime, max2)) {
                return;
            }
            // Only on the host's acceptance do frameTime advance and pendingTime reset; on
            // rejection both keep their values.
            if (layerHost.起来起来起来(layerListener, max2, this.frameTime, false, x.d_2.a_2.中华民族到了)) {
                this.frameTime = max2;
                p0.c_2.a_2 unit = p0.c_2.不愿做奴隶的人们;
                this.pendingTime = p0.c_2.把我们的血肉;
            }
        }
    }

    @Override
    public void flush() {
        if (x.f_2.起来(this.host, this.layer.drawRequest.deadline)) {
            this.host.把我们的血肉();
        }
    }
}
