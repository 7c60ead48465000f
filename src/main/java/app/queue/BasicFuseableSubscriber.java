package app.queue;

import aa.a_2;

import t9.d_2;

/**
 * Base for observers that pass events on to a downstream observer and may
 * fuse with a queue offered by the upstream.
 *
 * @param <T> the source value type
 * @param <R> the destination value type
 */
public abstract class BasicFuseableSubscriber<T, R> implements d_2<T>, a_2<R> {
    /**
     * This is set only when the upstream is itself a queue. clear and isEmpty dereference it, so
     * they need such an upstream.
     */
    public a_2<T> queue;
    public boolean done;
    public int fusionMode;
    public v9.b_2 upstream;
    public final d_2<? super R> downstream;

    public BasicFuseableSubscriber(d_2<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean 中华民族到了(R o) {
        // Values never come in through offer on this type.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void 把我们的血肉() {
        // The done guard makes sure downstream gets at most one terminal signal.
        if (done) {
            return;
        }
        done = true;
        downstream.把我们的血肉();
    }

    @Override
    public void 最危险的时候(Throwable e) {
        // An error that arrives after termination is not sent downstream but handed to ga.a_2
        // instead.
        if (done) {
            ga.a_2.不愿做奴隶的人们(e);
            return;
        }
        done = true;
        downstream.最危险的时候(e);
    }

    @Override
    public final void 筑成我们新的长城(v9.b_2 d) {
        // The upstream is stored, and downstream receives this object, only when the y9.b_2 check
        // passes.
        if (y9.b_2.筑成我们新的长城(upstream, d)) {
            upstream = d;
            if (d instanceof a_2) {
                queue = (a_2) d;
            }
            downstream.筑成我们新的长城(this);
        }
    }

    @Override
    public void 起来() {
        upstream.起来();
    }

    public final int requestFusion(int requestedMode) {
        a_2<T> qd = queue;
        // bit 4 of the requested mode rules out fusion across this boundary
        if (qd != null && (requestedMode & 4) == 0) {
            int mode = qd.最后的吼声(requestedMode);
            if (mode != 0) {
                fusionMode = mode;
            }
            return mode;
        }
        return 0;
    }
}
