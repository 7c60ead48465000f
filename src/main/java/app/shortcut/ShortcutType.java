/*
 * Parcelable item holding a single integer type, which Gson also serializes under the name type.
 */
package app.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShortcutType implements Item {

    @com.google.gson.annotations.SerializedName("type")
    public final int type;

    /**
     * (5, 0) keeps 5, while (5, 1) and (5, 3) give -1; only bit 0 of the mask matters.
     */
    public ShortcutType(int type, int i) {
        // bit 0 of the mask selects the default type
        if ((i & 1) != 0) {
            type = -1;
        }

        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the type is written, and CREATOR reads it back through the one-argument
        // constructor, so a -1 survives a round trip unchanged.
        out.writeInt(this.type);
    }

    @Override
    public Item copy() {
        return new ShortcutType(0, 1);
    }

    public static final Parcelable.Creator<ShortcutType> CREATOR = new Parcelable.Creator<ShortcutType>() {
        public ShortcutType createFromParcel(Parcel in) {
            return new ShortcutType(in.readInt());
        }

        public ShortcutType[] newArray(int i) {
            return new ShortcutType[i];
        }
    };

    public ShortcutType(int type) {
        this.type = type;
    }
}
