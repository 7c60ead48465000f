/*
 * Report type 2 that holds a usage as two bytes, low byte first, so 0x183 becomes 0x83, 0x01 and
 * bits above 16 are dropped.
 */
package app.prefs

class ConsumerReport(val usage: Int) : Report {

    override val type: Byte = 2

    override val payload: ByteArray
        get() = byteArrayOf((usage and 0xFF).toByte(), ((usage shr 8) and 0xFF).toByte())
}
