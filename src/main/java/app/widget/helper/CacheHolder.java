/*
 * A public class whose constructor creates a SparseIntArray and a HashMap.
 */
package app.widget.helper;

import android.util.SparseIntArray;

import java.util.HashMap;

public class CacheHolder {
    public CacheHolder() {
        new SparseIntArray();
        new HashMap<>();
    }
}
