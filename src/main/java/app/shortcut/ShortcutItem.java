/*
 * Shortcut entry that Gson serializes with its key and type, and that also travels as a
 * Parcelable. toString shows the label of the MediaKey in MediaControlPanel.mediaKeys whose key
 * matches, read from the application context. Equality compares key and type.
 */
package app.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.AppHolder;
import app.mediacontrols.MediaControlPanel;
import app.mediacontrols.MediaKey;
import app.ui.UiUtils;

import java.util.Iterator;

public final class ShortcutItem implements Item {
    @com.google.gson.annotations.SerializedName("key")
    public String key;
    @com.google.gson.annotations.SerializedName("type")
    public final int type;
    /**
     * It reads a string and then an int, the same order writeToParcel writes them; changing either
     * order would scramble the fields.
     */
    public static final Parcelable.Creator<ShortcutItem> CREATOR = new Parcelable.Creator<ShortcutItem>() {
        @Override
        public ShortcutItem createFromParcel(Parcel source) {
            return new ShortcutItem(source.readString(), source.readInt());
        }

        @Override
        public ShortcutItem[] newArray(int size) {
            return new ShortcutItem[size];
        }
    };

    // Label of the media key whose key matches this item, or an empty string
    @Override
    public String toString() {
        // The loop stops at the first key match; when the list runs out, mediaKey is left null so
        // the empty string is returned.
        Iterator<MediaKey> iterator = MediaControlPanel.mediaKeys.iterator();
        MediaKey mediaKey;
        do {
            if (!iterator.hasNext()) {
                mediaKey = null;
                break;
            }
            mediaKey = iterator.next();
        } while (!kotlin.jvm.internal.Intrinsics.areEqual(mediaKey.key, this.key));

        if (mediaKey != null) {
            String label = UiUtils.getString(mediaKey.label, AppHolder.instance.getContext());
            if (label != null) {
                return label;
            }
        }
        return "";
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShortcutItem)) {
            return false;
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, ((ShortcutItem) other).key)) {
            return false;
        } else {
            return this.type == ((ShortcutItem) other).type;
        }
    }

    @Override
    public int hashCode() {
        // With key "a" (hash 97) and type 3 this gives 97 * 31 + 3 = 3010.
        int result = this.key.hashCode();
        return result * 31 + Integer.hashCode(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeInt(this.type);
    }

    public ShortcutItem(String key, int type) {
        this.key = key;
        this.type = type;
    }

    // Bit 2 of defaults selects the default type 3
    public ShortcutItem(String key, int type, int defaults) {
        // Only the value 2 is tested: defaults 3 gives type 3, while defaults 1 keeps the type
        // passed in.
        int actualType = (defaults & 2) != 0 ? 3 : type;
        this.key = key;
        this.type = actualType;
    }

    @Override
    public Item copy() {
        // The copy keeps the key, but defaults 2 always sets type 3; a type 5 item copies as type
        // 3.
        return new ShortcutItem(this.key, 0, 2);
    }
}
