/*
 * Runs a wrapped Runnable at most once on dispose, and marks disposal by nulling the atomic
 * reference.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable that wraps a Runnable and runs it once when disposed.
 */
public final class RunnableDisposable extends AtomicReference<Runnable>
        implements Disposable {

  public RunnableDisposable(Runnable value) {
    super(value);
  }

  @Override
  public String toString() {
    return new StringBuilder("RunnableDisposable(disposed=").append(get() == null).append(", ").append(get()).append(")")
            .toString();
  }

  @Override
  public final void dispose() {
    if (get() != null) {
      // getAndSet hands the Runnable to only one of several racing callers; the earlier get only
      // skips the swap once disposed.
      Runnable r = getAndSet(null);
      if (r != null) {
        r.run();
      }
    }
  }
}
