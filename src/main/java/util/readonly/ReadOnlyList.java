/*
 * Routes the list's size() to count() and remove(int) to removeAt(); both are final, so subclasses
 * implement only the abstract pair.
 */
package util.readonly;

import java.util.AbstractList;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class ReadOnlyList<E> extends AbstractList<E> implements KMutableList {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final E remove(int n) {
        return removeAt(n);
    }

    public abstract E removeAt(int index);
}
