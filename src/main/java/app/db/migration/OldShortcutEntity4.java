/*
 * Carries a shortcut's optional id, category id, name, color, sort value and Item task list, and
 * moves it through an Android Parcel. writeToParcel and CREATOR.createFromParcel depend on one
 * shared field order: presence flag and id, categoryId, name, color, sortValue, task count, then
 * each task. equals, hashCode and toString all use the same six fields.
 */
package app.db.migration;

import android.os.Parcel;
import android.os.Parcelable;

import app.shortcut.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class OldShortcutEntity4 implements Parcelable {

    public Integer id;

    public int categoryId;

    public String name;

    public int color;

    public long sortValue;

    /**
     * The list behind this final reference is still mutable. It must not be null, since hashCode
     * and writeToParcel dereference it without a check.
     */
    public final ArrayList<Item> tasks;

    public OldShortcutEntity4(Integer id, int categoryId, String name, int color, long sortValue,
            ArrayList<Item> tasks) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.color = color;
        this.sortValue = sortValue;
        this.tasks = tasks;
    }

    public static final Parcelable.Creator<OldShortcutEntity4> CREATOR =
            new Parcelable.Creator<OldShortcutEntity4>() {
                @Override
                public OldShortcutEntity4 createFromParcel(Parcel parcel) {
                    // The flag comes first; the id value follows, and is read, only when the flag
                    // is nonzero.
                    Integer id = (parcel.readInt() == 0) ? null : parcel.readInt();
                    int categoryId = parcel.readInt();
                    String name = parcel.readString();
                    int color = parcel.readInt();
                    long sortValue = parcel.readLong();
                    // Number of tasks written just before the items; exactly that many are read
                    // next.
                    int count = parcel.readInt();
                    ArrayList<Item> tasks = new ArrayList<Item>(count);
                    // Items are read with this class's loader, so the Parcel can resolve each
                    // written Parcelable class.
                    for (int i = 0; i != count; ++i)
                        tasks.add(parcel.readParcelable(OldShortcutEntity4.class.getClassLoader()));
                    return new OldShortcutEntity4(id, categoryId, name, color, sortValue,
                            tasks);
                }

                @Override
                public OldShortcutEntity4[] newArray(int size) {
                    return new OldShortcutEntity4[size];
                }
            };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OldShortcutEntity4)) {
            return false;
        }

        OldShortcutEntity4 other = (OldShortcutEntity4) obj;

        if (!Objects.equals(id, other.id)) {
            return false;
        }
        if (categoryId != other.categoryId) {
            return false;
        }
        if (!Objects.equals(name, other.name)) {
            return false;
        }
        if (color != other.color) {
            return false;
        }
        if (sortValue != other.sortValue) {
            return false;
        }
        // List equality is order-sensitive and uses each Item's equals.
        if (!Objects.equals(tasks, other.tasks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null id or name contributes 0. Example: id 4, categoryId 0, name null gives 4, then
        // 124, then 3844, before color, sortValue and tasks.
        int result = (id == null ? 0 : id.hashCode());
        result = result * 31 + categoryId;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = result * 31 + color;
        result = 31 * result + Long.hashCode(sortValue);
        result = 31 * result + tasks.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OldShortcutEntity4(");
        builder.append("id=");
        builder.append(id);
        builder.append(", categoryId=");
        builder.append(categoryId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", color=");
        builder.append(color);
        builder.append(", sortValue=");
        builder.append(sortValue);
        builder.append(", tasks=");
        builder.append(tasks);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A non-null id is written as 1 followed by its value; a null id as a single 0.
        Integer id = this.id;
        if (id != null) {
            parcel.writeInt(1);
        } else {
            id = 0;
        }
        parcel.writeInt(id);
        parcel.writeInt(categoryId);
        parcel.writeString(name);
        parcel.writeInt(color);
        parcel.writeLong(sortValue);
        ArrayList<Item> tasks = this.tasks;
        // Writing the size first lets the reader know how many items follow.
        parcel.writeInt(tasks.size());
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            parcel.writeParcelable(item, flags);
        }
    }
}
