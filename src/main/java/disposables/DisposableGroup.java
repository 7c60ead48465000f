package disposables;

import errors.MultipleFailuresException;
import helpers.ExceptionWrapper;
import helpers.ProbingHashSet;
import holders.DisposableHolder;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A Disposable container that can hold onto multiple other Disposables.
 *
 * <p>In mode 0 the Disposables are kept in an open-addressing hash set, in any other mode in a
 * linked list. Changes to the contents are synchronized on this container.
 */
public final class DisposableGroup implements Disposable, DisposableHolder {
  /** Holds the current resources. */
  public Object resources;

  /** Set to true when this gets disposed. */
  public volatile boolean disposed;

  /** Storage mode: 0 for the hash set, anything else for the linked list. */
  public final int mode;

  /**
   * mode is fixed for the container's lifetime. resources holds a ProbingHashSet in mode 0 and a
   * LinkedList otherwise, created on the first add.
   */
  public DisposableGroup(int mode) {
    this.mode = mode;
  }

  /**
   * Removes the disposable without disposing it.
   *
   * @param disposable the disposable to remove, not null
   * @return {@code true} if the operation succeeded, {@code false} if the given Disposable wasn't
   *     in this container
   * @throws NullPointerException if {@code disposable} is null
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean remove(Disposable disposable) {
    switch (mode) {
      case 0:
        // The null check runs before the disposed check, so null throws even on a disposed
        // container.
        Objects.requireNonNull(disposable, "disposables is null");
        // The volatile read skips the lock once disposed. The second check under the lock covers a
        // dispose that ran in between.
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              ProbingHashSet<Disposable> set = (ProbingHashSet<Disposable>) resources;
              if (set != null) {
                Object[] keys = set.keys;
                int mask = set.mask;
                // The home slot comes from the mixed hash. & mask wraps positions past the end
                // back to 0.
                int pos = ProbingHashSet.mix(disposable.hashCode()) & mask;
                Object current = keys[pos];
                // An empty home slot means the item is absent.
                if (current != null) {
                  // Linear probing until the entry or an empty slot is found.
                  while (!current.equals(disposable)) {
                    pos = (pos + 1) & mask;
                    current = keys[pos];
                    if (current == null) {
                      return false;
                    }
                  }
                  set.removeEntry(pos, keys, mask);
                  return true;
                }
              }
            }
          }
        }
        return false;
      default:
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              List<Disposable> list = (List<Disposable>) resources;
              // LinkedList.remove drops only the first equal entry, so an item added twice needs
              // two removals.
              if (list != null && list.remove(disposable)) {
                return true;
              }
            }
          }
        }
        return false;
    }
  }

  /**
   * Add a disposable to this container or dispose it if the container has been disposed.
   *
   * @param disposable the disposable to add
   * @return {@code true} if the disposable was added, {@code false} if it was disposed instead
   */
  @SuppressWarnings("unchecked")
  public boolean add(final Disposable disposable) {
    switch (mode) {
      case 0:
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              ProbingHashSet<Disposable> set = (ProbingHashSet<Disposable>) resources;
              if (set == null) {
                set = new ProbingHashSet<>();
                resources = set;
              }
              set.add(disposable);
              return true;
            }
          }
        }
        // Reached only when disposed. The item is disposed at once, so nothing added late stays
        // live.
        disposable.dispose();
        return false;
      default:
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              List<Disposable> list = (List<Disposable>) resources;
              if (list == null) {
                list = new LinkedList<>();
                resources = list;
              }
              list.add(disposable);
              return true;
            }
          }
        }
        disposable.dispose();
        return false;
    }
  }

  /**
   * Removes and disposes the given disposable if it is part of this container.
   *
   * @param disposable the disposable to remove and dispose, not null
   * @return {@code true} if the operation succeeded, {@code false} if the given Disposable wasn't
   *     in this container
   * @throws NullPointerException if {@code disposable} is null
   */
  public boolean removeAndDispose(Disposable disposable) {
    if (remove(disposable)) {
      disposable.dispose();
      return true;
    }
    return false;
  }

  /**
   * Disposes the Disposables in this container if it is not yet disposed.
   *
   * <p>After disposal, the container is empty.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void dispose() {
    List<Throwable> errs = null;
    switch (mode) {
      case 0:
        if (!disposed) {
          ProbingHashSet<Disposable> set;
          synchronized (this) {
            if (disposed) {
              return;
            }
            // The flag is set and resources detached under the lock, then children are disposed
            // outside it. Child dispose code never runs while holding this monitor, and later add
            // calls see disposed and dispose their own items.
            disposed = true;
            set = (ProbingHashSet<Disposable>) resources;
            resources = null;
          }
          if (set != null) {
            // This is the raw slot array. Empty slots are null and skipped by the instanceof
            // check.
            for (Object o : set.keys) {
              if (o instanceof Disposable) {
                try {
                  ((Disposable) o).dispose();
                } catch (Throwable ex) {
                  CollectionUtils.throwIfFatal(ex);
                  // Failures are collected so the remaining items still get disposed. One failure
                  // is rethrown through wrapOrThrow, and several become a
                  // MultipleFailuresException. Either way the container stays disposed and empty.
                  if (errs == null) {
                    errs = new ArrayList<>();
                  }
                  errs.add(ex);
                }
              }
            }
            if (errs != null) {
              if (errs.size() == 1) {
                throw ExceptionWrapper.wrapOrThrow(errs.get(0));
              }
              throw new MultipleFailuresException(errs);
            }
          }
        }
        return;
      default:
        if (!disposed) {
          List<Disposable> list;
          synchronized (this) {
            if (disposed) {
              return;
            }
            disposed = true;
            list = (List<Disposable>) resources;
            resources = null;
          }
          if (list != null) {
            // Iterated without the lock because resources was detached, so add and remove no
            // longer reach this list.
            for (Disposable d : list) {
              try {
                d.dispose();
              } catch (Throwable ex) {
                CollectionUtils.throwIfFatal(ex);
                if (errs == null) {
                  errs = new ArrayList<>();
                }
                errs.add(ex);
              }
            }
            if (errs != null) {
              if (errs.size() == 1) {
                throw ExceptionWrapper.wrapOrThrow(errs.get(0));
              }
              throw new MultipleFailuresException(errs);
            }
          }
        }
        return;
    }
  }
}
