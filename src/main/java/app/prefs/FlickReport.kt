/*
 * Report type 1 that packs button flags and three movement values into four bytes.
 */
package app.prefs

class FlickReport @JvmOverloads constructor(
    val x: Int = 0,
    val y: Int = 0,
    val wheel: Int = 0,
    val left: Boolean = false,
    val right: Boolean = false,
    val middle: Boolean = false
) : Report {

    override val type: Byte = 1

    override val payload: ByteArray
        get() = byteArrayOf(
            ((if (left) 1 else 0) or (if (right) 2 else 0) or (if (middle) 4 else 0)).toByte(),
            x.coerceIn(-127, 127).toByte(),
            y.coerceIn(-127, 127).toByte(),
            wheel.coerceIn(-127, 127).toByte()
        )
}
