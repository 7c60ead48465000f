/*
 * Builds the light palette the first time AppTheme.lightScheme is read, which ThemedContent does
 * when its colors argument is defaulted. invoke passes accentColor twice, then surface,
 * surfaceVariant, outline, onSurface and secondary, and fills the last five arguments of
 * LongPreference.palette with contentColor.
 */
package ui.theme;

import paint.MainViewModel;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import material.LongPreference;

public final class LightSchemeFactory extends Lambda implements Function0 {
    public static final LightSchemeFactory INSTANCE = new LightSchemeFactory();

    public LightSchemeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        MainViewModel.Companion companion = MainViewModel.Companion;
        long c = MainViewModel.accentColor;
        long c2 = c;
        long longValue = Colors.surface;
        long longValue2 = Colors.surfaceVariant;
        long longValue3 = Colors.outline;
        long longValue4 = Colors.onSurface;
        long longValue5 = Colors.secondary;
        long longValue6 = MainViewModel.contentColor;
        return LongPreference.palette(c, c2, longValue, longValue2, longValue3, longValue4, longValue5, longValue6, longValue6, longValue6, longValue6, longValue6);
    }
}
