/*
 * Delay entry that Gson serializes with an integer time and a type, and that also travels as a
 * Parcelable. toString shows the time as milliseconds, or as seconds once it reaches 1000. The
 * no-argument constructor and copy use the defaults constructor, and equality and hashing compare
 * both ints.
 */
package app.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeItem implements Item {

    @com.google.gson.annotations.SerializedName("time")
    public int time;
    @com.google.gson.annotations.SerializedName("type")
    public final int type;
    /**
     * It reads the time and then the type, matching the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<TimeItem> CREATOR = new Parcelable.Creator<TimeItem>() {
        @Override
        public TimeItem createFromParcel(Parcel source) {
            return new TimeItem(source.readInt(), source.readInt());
        }

        @Override
        public TimeItem[] newArray(int size) {
            return new TimeItem[size];
        }
    };

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        StringBuilder builder;
        // Worked cases: 1500 gives "1.5s", and 1000 gives "1.0s" because the float prints a
        // decimal. 250 gives "250ms", and a negative value like -5 gives "-5ms".
        if (this.time >= 1000) {
            builder = new StringBuilder();
            builder.append((float) this.time / 1000.0F);
            builder.append('s');
            return builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append(this.time);
            builder.append("ms");
            return builder.toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        dest.writeInt(this.type);
    }

    public TimeItem(int time, int type) {
        this.time = time;
        this.type = type;
    }

    // Bit 1 of defaults selects time 0, bit 2 the default type 2
    public TimeItem(int time, int type, int defaults) {
        // Defaults 1 sets the time to 0, and defaults 2 sets the type to 2; defaults 3 does both.
        int actualTime = (defaults & 1) != 0 ? 0 : time;
        int actualType = (defaults & 2) != 0 ? 2 : type;
        this.time = actualTime;
        this.type = actualType;
    }

    public TimeItem() {
        // With defaults 3 the new item has time 0 and type 2, which toString shows as "0ms".
        this(0, 0, 3);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so time 1500 and type 2 give 1500 * 31 + 2 =
        // 46502.
        return Integer.hashCode(this.time) * 31 + Integer.hashCode(this.type);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TimeItem) {
                TimeItem item = (TimeItem) other;
                if (this.time == item.time) {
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
        // The copy keeps the time and always has type 2.
        return new TimeItem(this.time, 0, 2);
    }
}
