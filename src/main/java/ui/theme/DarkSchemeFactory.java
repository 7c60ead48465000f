/*
 * Builds the dark palette when AppTheme.darkScheme is first read. invoke passes tertiary,
 * tertiaryVariant and surface, then MainViewModel's contentColor and accentColor, to
 * LongPreference.paletteWithDefaults.
 */
package ui.theme;

import paint.MainViewModel;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import material.LongPreference;

public final class DarkSchemeFactory extends Lambda implements Function0 {
    public static final DarkSchemeFactory INSTANCE = new DarkSchemeFactory();

    public DarkSchemeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        long longValue = Colors.tertiary;
        long longValue2 = Colors.tertiaryVariant;
        long longValue3 = Colors.surface;
        MainViewModel.Companion companion = MainViewModel.Companion;
        // contentColor and accentColor each fill three arguments of the palette call.
        long c = MainViewModel.contentColor;
        long c2 = MainViewModel.accentColor;
        // 2120 marks the zero arguments (positions 3, 6 and 11) as left at their defaults.
        return LongPreference.paletteWithDefaults(longValue, longValue2, longValue3, 0L, c, c, 0L, c, c2, c2, c2, 0L, 2120);
    }
}
