/*
 * Wraps composable content in MaterialTheme and fills in colors and a night-mode flag when the
 * caller leaves them defaulted. ThemedContent builds a dirty mask of per-argument change bits and
 * skips its body when nothing relevant changed. Otherwise it resolves the defaults and calls
 * MaterialTheme with those colors, the shared typography and Insets2.shapes. A restart lambda then
 * lets the composer rerun it with the resolved arguments.
 */
package ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;

public final class AppTheme {
    public static final Lazy lightScheme = LazyKt.lazy(LightSchemeFactory.INSTANCE);
    public static final Lazy darkScheme = LazyKt.lazy(DarkSchemeFactory.INSTANCE);

    /**
     * Colors here is the imported androidx type, which shadows ui.theme.Colors. changedMask holds
     * three bits per argument (0xe, 0x70, 0x380) plus bit 0, and defaultMask values 1, 2 and 4
     * flag colors, nightMode and content as defaulted.
     */
    public static final void ThemedContent(Colors listener, boolean nightMode, Function2<? super Composer, ? super Integer, Unit> content, Composer parentComposer,
            int changedMask, int defaultMask) {
        int dirty = changedMask;
        Composer composer = parentComposer.startRestartGroup(-743330162);
        Colors activeListener;
        if ((changedMask & 0xe) == 0) {
            int listenerChanged;
            if ((defaultMask & 1) == 0) {
                activeListener = listener;
                if (composer.changed(listener)) {
                    listenerChanged = 4;
                } else {
                    listenerChanged = 2;
                }
            } else {
                activeListener = listener;
                listenerChanged = 2;
            }
            dirty = listenerChanged | changedMask;
        } else {
            activeListener = listener;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 0x180;
        } else if ((changedMask & 0x380) == 0) {
            dirty |= composer.changed(content) ? 256 : 128;
        }
        // & binds before ^, so this tests whether dirty & 0x28b equals 0x82. For example,
        // unchanged colors (2) and unchanged content (128) give 0x82, so the body is skipped;
        // changed colors give 0x84, which masks to 0x80 and XORs to 0x02, so the body runs.
        if ((dirty & 0x28b ^ 0x82) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((changedMask & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultMask & 1) != 0) {
                    dirty &= ~0xe;
                }
                if ((defaultMask & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else {
                if ((defaultMask & 1) != 0) {
                    activeListener = (Colors) lightScheme.getValue();
                    dirty &= ~0xe;
                }
                if ((defaultMask & 2) != 0) {
                    // Night mode is on when the UI mode's night bits equal 0x20.
                    nightMode = (composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).uiMode & 0x30) == 32;
                    dirty &= ~0x70;
                }
            }
            composer.endDefaults();
            // Content's change bits move up three places from 0x380 into MaterialTheme's 0x1c00
            // slot, so 0x100 becomes 0x800, and 0x1b0 fills the typography and shapes slots.
            MaterialThemeKt.MaterialTheme(activeListener, Type.typography, Insets2.shapes, content, composer, dirty & 0xe | 0x1b0 | dirty << 3 & 0x1c00, 0);
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            Colors restartListener = activeListener;
            boolean restartNightMode = nightMode;
            // Re-runs this function with the same arguments when the group is recomposed.
            final class AppTheme$ThemedContent$1 extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer restartComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // changedMask | 1 sets bit 0, so while the defaults stay valid the rerun skips
                    // recomputing them and reuses the captured resolved values.
                    AppTheme.ThemedContent(restartListener, restartNightMode, content, restartComposer, changedMask | 1, defaultMask);
                    return Unit.INSTANCE;
                }

                public AppTheme$ThemedContent$1() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new AppTheme$ThemedContent$1());
        }
    }
}
