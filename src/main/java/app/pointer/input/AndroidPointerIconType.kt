package app.pointer.input

import androidx.compose.ui.input.pointer.PointerIcon

/**
 * Wraps an Android pointer icon type
 */
class AndroidPointerIconType : PointerIcon {

    /** A pointer icon type constant from the Android PointerIcon API. */
    @JvmField
    var type: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIconType
        // Equality depends only on the type constant, so two instances with the same type are
        // interchangeable.
        return type == other.type
    }

    /**
     * The hash is the type itself, which stays consistent with equals comparing only type.
     */
    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
