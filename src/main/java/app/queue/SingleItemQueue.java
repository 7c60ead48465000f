package app.queue;

import t9.d_2;

/**
 * Holds at most one value for a downstream observer. State values kept in the
 * inherited integer: 4 disposed, 8 fused and empty, 16 value ready, 32 consumed.
 */
public class SingleItemQueue<T> extends AtomicQueueBase<T> {
    public T item;
    public final d_2<? super T> downstream;

    public SingleItemQueue(d_2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        // Clearing sets the state to consumed (32), after which isEmpty reports true.
        lazySet(32);
        item = null;
    }

    @Override
    public final boolean isEmpty() {
        // Only 16 counts as holding a value. Disposed, fused-empty and consumed all read as empty.
        return get() != 16;
    }

    @Override
    public final T 不愿做奴隶的人们() {
        // The item is handed out once. After that the state is 32 and further polls return null.
        if (get() == 16) {
            T v = item;
            item = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final int 最后的吼声(int mode) {
        // Only mode bit 2 is accepted. Any other request gets 0 and leaves the state unchanged.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public void 起来() {
        set(4);
        item = null;
    }
}
