package app.queue;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queue base that keeps its state in the inherited integer and rejects offers.
 *
 * @param <T> the element type
 */
public abstract class AtomicQueueBase<T> extends AtomicInteger implements QueueDisposable<T> {
    @Override
    public final boolean offer(T o) {
        // Offers are always rejected, so subclasses fill their own state.
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
