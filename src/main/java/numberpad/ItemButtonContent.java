/*
 * Composable body for one number pad key face, called with a row scope, a Composer and change
 * flags: it shows item.label as text when set, else an icon painted from item.drawable, each
 * branch in its own replaceable group.
 */
package numberpad;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.mediacontrols.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ItemButtonContent extends Lambda implements Function3 {
    public final NumberPadItem item;

    public ItemButtonContent(NumberPadItem item) {
        super(3);
        this.item = item;
    }

    @Override
    public Object invoke(Object rowScope, Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Skips only when the flags masked with 0x51 equal 0x10 and the composer may skip; flags
        // 0x10 skip, while flags 0x11 leave 0x01 after the xor and redraw.
        if ((((Number) changed).intValue() & 0x51 ^ 0x10) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (this.item.label != null) {
            composer.startReplaceableGroup(-1370306183);
            ComposeCalls.text(this.item.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65534);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-1370306095);
            ComposeCalls.icon(PainterResources_androidKt.painterResource(this.item.drawable, composer, 0), null, null, 0L,
                    composer, 0, 12);
            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
