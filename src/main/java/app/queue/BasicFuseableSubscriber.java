package app.queue;

import io.reactivex.internal.fuseable.QueueDisposable;

import io.reactivex.Observer;

/**
 * Base for observers that pass events on to a downstream observer and may
 * fuse with a queue offered by the upstream.
 *
 * @param <T> the source value type
 * @param <R> the destination value type
 */
public abstract class BasicFuseableSubscriber<T, R> implements Observer<T>, QueueDisposable<R> {
    /**
     * This is set only when the upstream is itself a queue. clear and isEmpty dereference it, so
     * they need such an upstream.
     */
    public QueueDisposable<T> queue;
    public boolean done;
    public int fusionMode;
    public io.reactivex.disposables.Disposable upstream;
    public final Observer<? super R> downstream;

    public BasicFuseableSubscriber(Observer<? super R> downstream) {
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
    public final boolean offer(R o) {
        // Values never come in through offer on this type.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        // The done guard makes sure downstream gets at most one terminal signal.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // An error that arrives after termination is not sent downstream but handed to ga.a_2
        // instead.
        if (done) {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        downstream.onError(e);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
        // The upstream is stored, and downstream receives this object, only when the y9.b_2 check
        // passes.
        if (io.reactivex.internal.disposables.DisposableHelper.validate(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                queue = (QueueDisposable) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    public final int requestFusion(int requestedMode) {
        QueueDisposable<T> qd = queue;
        // bit 4 of the requested mode rules out fusion across this boundary
        if (qd != null && (requestedMode & 4) == 0) {
            int mode = qd.requestFusion(requestedMode);
            if (mode != 0) {
                fusionMode = mode;
            }
            return mode;
        }
        return 0;
    }
}
