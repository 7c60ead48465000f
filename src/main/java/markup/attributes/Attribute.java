/*
 * Holds one key/value pair as a Map.Entry that can point back to an Attributes store by key.
 * setValue writes through to that store's value array when the key is found there. Equality and
 * hashing use only key and value, never the parent.
 */
package markup.attributes;

import java.util.Map;

import java.util.Objects;

public class Attribute implements Map.Entry, Cloneable {
    public String key;
    public String value;
    public Attributes parent;

    /**
     * A null key throws NullPointerException and a zero-length key throws
     * IllegalArgumentException; the stored key is trimmed, while the value and parent are kept as
     * given.
     */
    public Attribute   (String string, String string2, Attributes attributes) {
        Objects.requireNonNull(string);
        this.key = string.trim();
        if (string.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
        this.value = string2;
        this.parent = attributes;
    }

    /**
     * super.clone is shallow, so the copy shares the same parent store.
     */
    public Object clone() {
        try {
            return (Attribute) super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new RuntimeException(cloneNotSupportedException);
        }
    }

    public Object getKey() {
        return this.key;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * The return value is the old value read from the parent's array, not this.value. It is ""
     * when there is no parent, when the key is absent, or when the stored value is null. A
     * non-String argument fails the cast with ClassCastException. When the key is absent from the
     * parent, only the local value changes.
     */
    public Object setValue(Object object) {
        String string = (String) object;
        String string2 = "";
        Attributes attributes = this.parent;
        if (attributes != null) {
            int n = attributes.indexOfKey(this.key);
            if (n != -1 && (string2 = attributes.vals[n]) == null) {
                string2 = "";
            }
        }
        if (this.parent != null) {
            int n = this.parent.indexOfKey(this.key);
            if (n != -1) {
                this.parent.vals[n] = string;
            }
        }
        this.value = string;
        return string2;
    }

    public boolean equals(Object object){
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class<?> clazz2 = object.getClass();
            // The class must match exactly, so a subclass instance is never equal to an Attribute.
            if (Attribute.class == clazz2) {
                Attribute attribute = (Attribute)object;
                String string = this.key;
                if (string != null ? !string.equals(attribute.key) : attribute.key != null) {
                    return false;
                }
                String string2 = this.value;
                string = attribute.value;
                if (string2 != null) {
                    boolean bl = string2.equals(string);
                    return bl;
                }
                if (string == null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The result is 31 times the key hash plus the value hash, with null counting as 0; key "a"
     * (hash 97) with a null value gives 3007.
     */
    public int hashCode() {
        String string = this.key;
        int n = 0;
        int n2 = string != null ? string.hashCode() : 0;
        n2 *= 31;
        String string2 = this.value;
        int n3 = n;
        if (string2 != null) {
            n3 = string2.hashCode();
        }
        return n2 + n3;
    }
}
