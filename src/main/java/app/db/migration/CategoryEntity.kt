/*
 * Room row of the category table, also passed between components as a Parcelable. id stays null
 * until Room assigns one on insert. layoutType defaults to 0 both in the constructor and in the
 * column.
 */
package app.db.migration

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category")
data class CategoryEntity @JvmOverloads constructor(
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Int?,
    @JvmField
    var name: String?,
    @JvmField
    var sortValue: Long,
    @ColumnInfo(defaultValue = "0")
    @JvmField
    var layoutType: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Example: a null id writes a single 0, while id 5 writes 1 then 5, so the reader knows
     * whether a second int follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeLong(sortValue)
        parcel.writeInt(layoutType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryEntity> = object : Parcelable.Creator<CategoryEntity> {
            override fun createFromParcel(parcel: Parcel): CategoryEntity {
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments are evaluated left to right, so name, sortValue and layoutType are
                // read in the same order they were written.
                return CategoryEntity(id, parcel.readString(), parcel.readLong(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<CategoryEntity?> = arrayOfNulls(size)
        }
    }
}
