/*
 * White and black as Long bit patterns of Compose Colors, the form LongPreference reads.
 */
package paint

import androidx.compose.ui.graphics.Color

class MainViewModel {
    companion object {
        @JvmField
        val contentColor: Long = Color.White.value.toLong()

        @JvmField
        val accentColor: Long = Color.Black.value.toLong()
    }
}
