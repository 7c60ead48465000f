/*
 * Provides a Map base whose views and size come from casting this to MapImpl, so any subclass that
 * is not a MapImpl fails with ClassCastException. put, putAll, remove and clear always throw
 * UnsupportedOperationException. Equality follows the Map contract, the hash is the entry set's
 * hash, and toString renders entries in braces.
 */
package util.readonly;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import functions.Function1;
import lambdas.Lambda;
import maps.MapImpl;
import maps.MapSetView;
import maps.MapValues;
import markers.MapMarker;
import runtime.Intrinsics;

public abstract class ReadOnlyMap<K, V> implements Map<K, V>, MapMarker {
    @Override
    public final Set<Entry<K, V>> entrySet() {
        MapImpl<K, V> map = (MapImpl) this;
        // kind 0 views the entries
        return new MapSetView(map, 0);
    }

    @Override
    public final Set<K> keySet() {
        MapImpl<K, V> map = (MapImpl) this;
        // kind 1 views the keys
        return new MapSetView(map, 1);
    }

    @Override
    public final int size() {
        return ((MapImpl) this).size;
    }

    @Override
    public final Collection<V> values() {
        MapImpl map = (MapImpl) this;
        return new MapValues<>(map);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsValue(Object object) {
        // This is a linear scan over the entries; Intrinsics.areEqual treats two nulls as equal.
        Set<Map.Entry<K, V>> set = this.entrySet();
        if (set.isEmpty()) {
            return false;
        }
        for (Map.Entry<K, V> entry : set) {
            if (Intrinsics.areEqual(entry.getValue(), object)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        boolean bl;
        if (object == this) {
            return true;
        }
        if (!(object instanceof Map)) {
            return false;
        }
        // A size mismatch returns false at once; with equal sizes, an empty other map is equal.
        if (this.size() != ((Map) object).size()) {
            return false;
        }
        Set<Entry> set = ((Map) object).entrySet();
        if (!(set instanceof Collection) || !set.isEmpty()) {
            bl = true;
            for (Entry entry : set) {
                if (entry != null) {
                    Object k = entry.getKey();
                    Object v = entry.getValue();
                    MapImpl<K, V> map = (MapImpl) this;
                    V v2 = map.get(k);
                    boolean bl2 = Intrinsics.areEqual(v, v2);
                    // A null value matches only if this map contains the key. For other {a=null}
                    // and this {b=1}, sizes match and get("a") is null, so the values compare
                    // equal, but containsKey fails and the result is false. A null entry in the
                    // other set also gives false.
                    if (!bl2 || v2 == null && !map.containsKey(k)) {
                        bl2 = false;
                    } else {
                        bl2 = true;
                    }
                    if (bl2) continue;
                }
                bl = false;
                break;
            }
        } else {
            bl = true;
        }
        return bl;
    }

    @Override
    public int hashCode() {
        return this.entrySet().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public V put(K k, V v) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public V remove(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public String toString() {
        // Formats one entry as key=value, guarding against the map containing itself.
        final class EntryFormatter extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Map.Entry entry = (Map.Entry) o;
                Intrinsics.checkNotNullParameter(entry, "it");
                ReadOnlyMap<K, V> map = ReadOnlyMap.this;
                Objects.requireNonNull(map);
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // A key or value that is this map itself prints as "(this Map)", so formatting
                // does not recurse into the map.
                StringBuilder builder1 = builder.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return builder1.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            }

            public EntryFormatter() {
                super(1);
            }
        }
        // Entries are joined with ", " inside braces, for example {a=1, b=2}.
        return CollectionUtils.joinToString$default(this.entrySet(), ", ", "{", "}", 0, null, new EntryFormatter(), 24);
    }
}
