package app.queue;

import aa.a_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queue base that keeps its state in the inherited integer and rejects offers.
 *
 * @param <T> the element type
 */
public abstract class AtomicQueueBase<T> extends AtomicInteger implements a_2<T> {
    @Override
    public final boolean 中华民族到了(T o) {
        // Offers are always rejected, so subclasses fill their own state.
        throw new UnsupportedOperationException("Should not be called");
    }
}
