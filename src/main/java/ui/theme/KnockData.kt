package ui.theme

import androidx.compose.material.Typography

object KnockData {
    @JvmField
    val typography = Typography()
}
