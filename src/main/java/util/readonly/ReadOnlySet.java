package util.readonly;

import java.util.AbstractSet;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapEntries;
import kotlin.jvm.internal.markers.KMutableSet;

/**
 * Every subclass must be a SetView, since size casts to it.
 */
public abstract class ReadOnlySet<E> extends AbstractSet<E> implements KMutableSet {
    @Override
    public final int size() {
        kotlin.collections.AbstractSet view = (kotlin.collections.AbstractSet) (Object) this;
        int size;
        // Both kinds report the owner's size, because a map has exactly one key per entry.
        switch (view instanceof PersistentHashMapEntries ? 0 : 1) {
            case 0:
                size = view.getSize();
                break;
            default:
                size = view.getSize();
                break;
        }
        return size;
    }
}
