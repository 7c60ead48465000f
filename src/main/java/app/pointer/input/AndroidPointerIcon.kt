package app.pointer.input

import androidx.compose.ui.input.pointer.PointerIcon

/**
 * Wraps an Android pointer icon in order to be used with PointerIcon API
 */
class AndroidPointerIcon : PointerIcon {

    // Every instance of this class compares equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and subclass instances never compare equal, because the runtime classes must match
        // exactly.
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=null)"
}
