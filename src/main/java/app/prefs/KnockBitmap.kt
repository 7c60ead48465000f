/*
 * Packs integer codes into a 14-byte bit set by default and exposes that array as a Report
 * payload; equality and hashing compare array contents, not identity.
 */
package app.prefs

import kotlin.experimental.or

class KnockBitmap(
    val bits: ByteArray = ByteArray(14)
    ) : Report {

    constructor(vararg sc: Int) : this() {
        // Codes 224..231 are flags in the first byte; every other code sets bit (code + 7) of the array
        fun ByteArray.set(bit: Int) {
            if (bit == 0) return
            // Code 0 is skipped; code 4 sets bit 3 of byte 1 (4+7=11), and code 226 sets bit 2 of
            // byte 0; with 14 bytes, other codes above 104 index past the end and throw.
            this[if (bit in 224 until 232) 0
            else (bit + 7) / 8] = this[if (bit in 224 until 232) 0
            else (bit + 7) / 8].or((1 shl (if (bit in 224 until 232) bit - 224 else (bit + 7) % 8)).toByte())
        }
        bits.let { sc.forEach { k -> it.set(k) } }
    }

    override val type: Byte = 7

    override val payload = bits

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as KnockBitmap
        if (!bits.contentEquals(other.bits)) return false
        return true
    }

    override fun hashCode(): Int {
        return bits.contentHashCode()
    }

    override fun toString() = buildString {
        append("NewKnock(")
        append("byteArray=")
        append(bits.contentToString())
        append(')')
    }

}
