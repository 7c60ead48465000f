package ui.theme;

import androidx.compose.material.ripple.RippleAlpha;

import androidx.compose.runtime.Composer;

/**
 * Holds one color for defaultColor. getBrush does not use it.
 */
public final class ConstantColor {
    public final long color;

    public ConstantColor(long color2) {
        this.color = color2;
    }

    public RippleAlpha getBrush(Composer appCompatDelegate, int i) {
        appCompatDelegate.startReplaceableGroup(1323521036);
        RippleAlpha invoke = new RippleAlpha(1.0F, 1.0F, 1.0F, 1.0F);
        appCompatDelegate.endReplaceableGroup();
        return invoke;
    }

    public long defaultColor(Composer $composer, int i) {
        // Start and end calls must stay paired around the read, or the composer's group nesting
        // goes out of balance.
        $composer.startReplaceableGroup(-1815867591);
        long j_2 = this.color;
        $composer.endReplaceableGroup();
        return j_2;
    }
}
