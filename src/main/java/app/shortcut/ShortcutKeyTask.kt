/*
 * Holds a set of key values as a bitmask in a byte array, together with a type number, and
 * supports Parcelable and content-based equality. encodeKeys sets bits and getKeys reads them back
 * with the same layout. Keys 224 to 231 use bits 0 to 7 of byte 0. Any other key k uses bit (k +
 * 7) % 8 of byte (k + 7) / 8, so the default 14 bytes hold keys 1 to 104.
 */
package app.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.experimental.or

class ShortcutKeyTask(
    @SerializedName("byteData")
    @JvmField
    var byteData: ByteArray = ByteArray(14),
    @SerializedName("type")
    private val type: Int = 0
) : Item, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ShortcutKeyTask

        // Arrays are compared by content, so two tasks with the same bits and type are equal and
        // hash alike.
        if (!byteData.contentEquals(other.byteData)) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = byteData.contentHashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "ShortcutKeyTask(byteData=${byteData.contentToString()}, type=$type)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(byteData)
        parcel.writeInt(type)
    }

    /**
     * copyOf gives the copy its own array, so later encodeKeys calls on one do not change the
     * other.
     */
    override fun copy(): ShortcutKeyTask {
        return ShortcutKeyTask(byteData.copyOf())
    }

    fun encodeKeys(vararg keys: Int) {
        keys.forEach { key ->
            if (key == 0) return@forEach
            val i: Int
            val i1: Int
            if (key >= 224 && key < 232) {
                //byte0 0xff 控制键
                i = 0
                i1 = key - 224
            } else {
                // Worked example: key 4 goes to byte (4 + 7) / 8 = 1, bit 11 % 8 = 3.
                i = (key + 7) / 8
                i1 = (key + 7) % 8
            }
            byteData[i] = (byteData[i] or (1 shl i1).toByte())
        }
    }

    override fun getType(): Int = type


    fun getKeys(): MutableList<Int> {
        val keys = mutableListOf<Int>()

        // idx walks 224 to 231 over byte 0's bits, then wraps to 1, so bit b of byte j (j ≥ 1)
        // decodes to 8j + b - 7, undoing encodeKeys. For example, byte 1 bit 3 gives 4. Sign
        // extension of byte.toInt() does not matter because only the low 8 bits are read.
        var idx = 224
        byteData.forEach { byte ->
            var source = byte.toInt()
            (0 until 8).forEach { _ ->
                if ((source and 1) == 1) {
                    keys.add(idx)
                }
                source = source shr 1
                idx++
                if (idx == 232) {
                    idx = 1
                }
            }
        }
        return keys
    }

    companion object CREATOR : Parcelable.Creator<ShortcutKeyTask> {
        override fun createFromParcel(parcel: Parcel): ShortcutKeyTask {
            // Fields are read in the same order writeToParcel writes them: the byte array first,
            // then the type.
            return ShortcutKeyTask(parcel.createByteArray()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ShortcutKeyTask?> {
            return arrayOfNulls(size)
        }
    }
}
