/*
 * A RippleProvider: defaultColor returns the color given to the constructor, while getBrush
 * returns a new Color with all four components at 1.0, whatever the stored color.
 */
package ui.theme;

import ripple.Color;
import ripple.RippleProvider;

import runtime.BooleanPreference;

public final class ConstantColor implements RippleProvider {
    public final long color;

    public ConstantColor(long color2) {
        this.color = color2;
    }

    @Override
    public Color getBrush(BooleanPreference appCompatDelegate, int i) {
        // Each start call is matched by its end call before the method returns, which keeps the
        // group structure balanced.
        appCompatDelegate.startReplaceableGroup(1323521036);
        Color invoke = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        appCompatDelegate.endReplaceableGroup();
        return invoke;
    }

    @Override
    public long defaultColor(BooleanPreference $composer, int i) {
        $composer.startReplaceableGroup(-1815867591);
        long j_2 = this.color;
        $composer.endReplaceableGroup();
        return j_2;
    }
}
