/*
 * One shared Material Typography holding the default text styles.
 */
package ui.theme

import androidx.compose.material.Typography

object Type {
    @JvmField
    val typography = Typography()
}
