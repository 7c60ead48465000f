/*
 * Room row of the shortcut table, also a Parcelable. Its tasks list of Item is mapped to and from
 * the tasks column through TaskConverter. getDescription joins the tasks into card text. The
 * parcel methods write the scalar fields, then a count, then each task, and the reader must follow
 * that order. id stays null until Room assigns it.
 */
package app.db.migration

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.shortcut.Item
import app.shortcut.ShortcutKeyTask
import app.shortcut2.ShortcutEditFragment

@Entity(tableName = "shortcut")
@TypeConverters(TaskConverter::class)
data class ShortcutEntity @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Int?,
    @JvmField
    var categoryId: Int,
    @JvmField
    var name: String,
    @JvmField
    var color: Int,
    @JvmField
    var icon: String,
    @JvmField
    var sortValue: Long,
    @JvmField
    var tasks: ArrayList<Item> = arrayListOf()
) : Parcelable {

    /**
     * The card subtitle: every task in order, key tasks as their key sequence.
     */
    fun getDescription(context: Context): CharSequence {
        // Example: a key task followed by another task gives the formatted key sequence, a comma
        // and a space, then the second task's toString(). With no tasks the text is empty.
        val builder = SpannableStringBuilder()
        tasks.forEachIndexed { index, task ->
            if (index > 0) builder.append(", ")
            if (task is ShortcutKeyTask) {
                // The keys are converted to an IntArray because formatKeySequence is called with
                // one.
                builder.append(ShortcutEditFragment.Companion.formatKeySequence(context, task.getKeys().toIntArray()))
            } else {
                builder.append(task.toString())
            }
        }
        return builder
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeInt(color)
        parcel.writeString(icon)
        parcel.writeLong(sortValue)
        // The count goes before the tasks so createFromParcel knows how many to read back.
        parcel.writeInt(tasks.size)
        // Each task is written as a Parcelable, so every Item must implement it.
        tasks.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutEntity> = object : Parcelable.Creator<ShortcutEntity> {
            override fun createFromParcel(parcel: Parcel): ShortcutEntity {
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val categoryId = parcel.readInt()
                // A null string in the parcel becomes an empty name or icon, because both fields
                // are non-null.
                val name = parcel.readString() ?: ""
                val color = parcel.readInt()
                val icon = parcel.readString() ?: ""
                val sortValue = parcel.readLong()
                val count = parcel.readInt()
                val tasks = ArrayList<Item>(count)
                repeat(count) {
                    // ShortcutEntity's class loader is passed so Item subclasses can be resolved;
                    // a null item fails the !! check.
                    tasks.add(parcel.readParcelable(ShortcutEntity::class.java.classLoader)!!)
                }
                return ShortcutEntity(id, categoryId, name, color, icon, sortValue, tasks)
            }

            override fun newArray(size: Int): Array<ShortcutEntity?> = arrayOfNulls(size)
        }
    }
}
