/*
 * Stores attributes in two parallel arrays, keys and vals. Only the first size slots count. The
 * iterator builds a fresh Attribute for each slot, pointing back at this store, so setValue on it
 * updates vals in place; iterator removal shifts the tail left. indexOfKey is a linear,
 * case-sensitive scan that returns the first match, which Attribute.setValue uses to find its
 * slot.
 */
package markup.attributes;

import java.util.Arrays;
import java.util.Iterator;

import java.util.Objects;

public class Attributes implements Iterable<Attribute>, Cloneable {
    public String[] keys;
    public String[] vals;
    public static final String[] EMPTY_STRINGS = new String[0];
    public int size;

    public Attributes() {
        this.size = 0;
        this.keys = EMPTY_STRINGS;
        // A new store shares the one empty array for both keys and vals until larger arrays are
        // assigned.
        this.vals = this.keys;
    }

    public Object clone() {
        Attributes attributes;
        try {
            attributes = (Attributes)super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new RuntimeException(cloneNotSupportedException);
        }
        attributes.size = this.size;
        this.keys = Attributes.copyOf(this.keys, this.size);
        this.vals = Attributes.copyOf(this.vals, this.size);
        return attributes;
    }

    /**
     * The copy has exactly n slots: a longer source is cut off and a shorter one is padded with
     * nulls, so length 2 with n 4 gives the two values followed by two nulls.
     */
    public static String[] copyOf(String[] stringArray, int n) {
        String[] stringArray2 = new String[n];
        System.arraycopy(stringArray, 0, stringArray2, 0, Math.min(stringArray.length, n));
        return stringArray2;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class<?> clazz2 = object.getClass();
            if (Attributes.class == clazz2) {
                Attributes attributes = (Attributes)object;
                if (this.size != attributes.size) {
                    return false;
                }
                // Arrays.equals compares whole arrays, length and slots past size included, not
                // just the first size entries.
                if (!Arrays.equals(this.keys, attributes.keys)) {
                    return false;
                }
                return Arrays.equals(this.vals, attributes.vals);
            }
        }
        return false;
    }

    public int hashCode() {
        return ((this.size * 31 + Arrays.hashCode(this.keys)) * 31) + Arrays.hashCode(this.vals);
    }

    @Override
    public Iterator<Attribute> iterator() {
        return new Iterator(){
            public int position;
            {
                this.position = 0;
            }

            @Override
            public boolean hasNext() {
                return this.position < Attributes.this.size;
            }

            @Override
            public Attribute next() {
                Attributes attributes = Attributes.this;
                int n = this.position;
                String string = attributes.vals[n];
                // A null stored value is presented as "" on the entry that is returned.
                Attribute attribute = new Attribute(attributes.keys[n], string == null ? "" : string, attributes);
                position = n + 1;
                return attribute;
            }

            @Override
            public void remove() {
                // This steps position back to the last returned slot and removes it. With size 3
                // after two calls to next, position 2 becomes n 1, slot 2 is copied to slot 1,
                // size drops to 2 and the old slot 2 is nulled. position stays 1, so the next call
                // returns the former third entry.
                Attributes attributes = Attributes.this;
                int n = this.position - 1;
                this.position = n;
                int n2 = attributes.size;
                boolean bl = n >= n2;
                if (bl) {
                    throw new IllegalArgumentException("Must be false");
                }
                int n3 = n2 - n - 1;
                if (n3 > 0) {
                    int n4 = n + 1;
                    System.arraycopy(attributes.keys, n4, attributes.keys, n, n3);
                    System.arraycopy(attributes.vals, n4, attributes.vals, n, n3);
                }
                int last = attributes.size - 1;
                attributes.size = last;
                attributes.keys[last] = null;
                attributes.vals[last] = null;
            }
        };
    }

    public int indexOfKey(String string) {
        // A null key throws NullPointerException; -1 means no slot below size holds the key.
        Objects.requireNonNull(string);
        int n = 0;
        while (n < size) {
            if (string.equals(keys[n])) {
                return n;
            }
            ++n;
        }
        return -1;
    }
}
