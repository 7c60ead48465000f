/*
 * Holds one value that is set once and signals it through a one-shot latch, then notifies any
 * listeners on the common ForkJoin pool. complete checks the latch without waiting, so once the
 * latch has reached zero, later calls store nothing. The listeners field is read when the value
 * arrives and is set to null after every listener has run.
 */
package async;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.ForkJoinPool;

public class Deferred<T> {

    /**
     * A count of zero means value has been set; other threads can block on this latch until then.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    public T value;
    public Collection<Listener<T>> listeners;

    public synchronized void complete(final T value) {
        boolean interrupted = false;
        while (true) {
            try {
                // A zero timeout returns at once: false while the count is still one, so this
                // branch runs at most once per latch.
                if (!!! latch.await(0, TimeUnit.MILLISECONDS)) {
                    // The value is written before countDown so a thread released by the latch sees
                    // it.
                    this.value = value;
                    latch.countDown();

                    if (listeners != null) {
                        // Listeners run on a pool thread, and complete returns without waiting for
                        // them.
                        ForkJoinPool.commonPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (Listener<T> listener : listeners) {
                                    listener.onComplete(value);
                                }
                                listeners = null;
                            }
                        });
                    }
                }
                // Leaves the loop after one check. An interrupt retries the check instead of
                // propagating.
                // The caller's interrupt is restored on the way out.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
            // do not interrupt
            catch (InterruptedException e) {
                interrupted = true;
            }
        }
    }
}
