/*
 * Converts an ARGB long to the packed Compose Color value, returned as a long.
 */
package graphics;

import androidx.compose.ui.graphics.ColorKt;

public final class ArgbColor {
    public static long fromArgb(long argb) {
        return ColorKt.Color(argb);
    }
}
