/*
 * Text entry that Gson serializes with its text and type, and that also travels as a Parcelable;
 * toString returns the text unchanged. The no-argument constructor and copy go through the
 * defaults constructor, which can replace the text and type. Equality and hashing use both fields.
 */
package app.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextItem implements Item {
    @com.google.gson.annotations.SerializedName("text")
    public String text;
    @com.google.gson.annotations.SerializedName("type")
    public final int type;
    /**
     * It reads the text and then the type, in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<TextItem> CREATOR = new Parcelable.Creator<TextItem>() {
        @Override
        public TextItem createFromParcel(Parcel source) {
            return new TextItem(source.readString(), source.readInt());
        }

        @Override
        public TextItem[] newArray(int size) {
            return new TextItem[size];
        }
    };

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return this.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.type);
    }

    public TextItem(String text, int type) {
        this.text = text;
        this.type = type;
    }

    // Bit 1 of defaults selects an empty text, bit 2 the default type 1
    public TextItem(String text, int type, int defaults) {
        // The values 1 and 2 work independently: defaults 2 keeps the text but sets type 1, and
        // defaults 3 sets both.
        String actualText = (defaults & 1) != 0 ? "" : text;
        int actualType = (defaults & 2) != 0 ? 1 : type;
        this.text = actualText;
        this.type = actualType;
    }

    public TextItem() {
        // With defaults 3 the new item has text "" and type 1.
        this(null, 0, 3);
    }

    @Override
    public int hashCode() {
        // For text "ab" (hash 3105) and type 1 this gives 3105 * 31 + 1 = 96256.
        int result = this.text.hashCode() * 31;
        return Integer.hashCode(this.type) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextItem) {
                TextItem item = (TextItem) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.text, item.text)) {
                    return this.type == item.type;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public Item copy() {
        // The copy keeps the text and always has type 1.
        return new TextItem(this.text, 0, 2);
    }
}
