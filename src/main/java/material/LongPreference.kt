/*
 * Builds Material palettes from twelve Longs, each the bit pattern of a Compose Color as
 * MainViewModel stores it; only paletteWithDefaults lets a mask reset slots to dark defaults.
 */
package material

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

object LongPreference {
    /**
     * Each Long becomes a ULong bit for bit, so negative values are valid; the order follows
     * lightColors.
     */
    @JvmStatic
    fun palette(
        primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
        error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long
    ): Colors = lightColors(
        Color(primary.toULong()), Color(primaryVariant.toULong()), Color(secondary.toULong()),
        Color(secondaryVariant.toULong()), Color(background.toULong()), Color(surface.toULong()), Color(error.toULong()),
        Color(onPrimary.toULong()), Color(onSecondary.toULong()), Color(onBackground.toULong()),
        Color(onSurface.toULong()), Color(onError.toULong())
    )

    /**
     * Bit n of mask, counting parameters from 0 for primary to 11 for onError, keeps the
     * darkColors() default; mask 5 sets bits 0 and 2, so primary and secondary are defaults and
     * the other ten are the given values.
     */
    @JvmStatic
    fun paletteWithDefaults(
        primary: Long, primaryVariant: Long, secondary: Long, secondaryVariant: Long, background: Long, surface: Long,
        error: Long, onPrimary: Long, onSecondary: Long, onBackground: Long, onSurface: Long, onError: Long, mask: Int
    ): Colors {
        val defaults = darkColors()
        fun pick(bit: Int, value: Long, default: Color) = if (mask and (1 shl bit) != 0) default else Color(value.toULong())
        // Chosen first because bit 3 falls back to this secondary, not to the default
        // secondaryVariant.
        val chosenSecondary = pick(2, secondary, defaults.secondary)
        return darkColors(
            pick(0, primary, defaults.primary), pick(1, primaryVariant, defaults.primaryVariant), chosenSecondary,
            pick(3, secondaryVariant, chosenSecondary), pick(4, background, defaults.background),
            pick(5, surface, defaults.surface), pick(6, error, defaults.error), pick(7, onPrimary, defaults.onPrimary),
            pick(8, onSecondary, defaults.onSecondary), pick(9, onBackground, defaults.onBackground),
            pick(10, onSurface, defaults.onSurface), pick(11, onError, defaults.onError)
        )
    }
}
