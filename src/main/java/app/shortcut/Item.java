/*
 * Parcelable entry that exposes an integer type and can copy itself.
 */
package app.shortcut;

import android.os.Parcelable;

public interface Item extends Parcelable {
    int getType();

    Item copy();
}
