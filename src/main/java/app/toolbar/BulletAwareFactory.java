/*
 * Builds Markwon spans for list items. Bullet items get a BulletListItemSpan drawn with the
 * default theme, changed to a 4dp bullet and a 24dp block margin. Any other item type is passed to
 * the wrapped fallback factory.
 */
package app.toolbar;

import android.content.Context;

import app.ui.UiUtils;

public final class BulletAwareFactory implements io.noties.markwon.SpanFactory {

    public final Context context;
    public final io.noties.markwon.SpanFactory fallback;

    public BulletAwareFactory(Context context, io.noties.markwon.SpanFactory renderFactory) {
        this.context = context;
        this.fallback = renderFactory;
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration config, io.noties.markwon.RenderProps props) {
        Object obj;
        Context context = this.context;
        if (io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE.require(props) == io.noties.markwon.core.CoreProps.ListItemType.BULLET) {
            int level = io.noties.markwon.core.CoreProps.BULLET_LIST_ITEM_LEVEL.require(props);
            // The theme is rebuilt from the context defaults for every bullet item rather than
            // kept between calls.
            io.noties.markwon.core.MarkwonTheme.Builder builder = io.noties.markwon.core.MarkwonTheme.builderWithDefaults(context);
            builder.bulletWidth(UiUtils.dpToPx(4));
            builder.blockMargin(UiUtils.dpToPx(24));
            obj = new io.noties.markwon.core.spans.BulletListItemSpan(builder.build(), level);
        } else {
            // Ordered items land here; when no fallback was supplied, they get no span at all.
            obj = fallback == null ? null : fallback.getSpans(config, props);
        }
        return obj;
    }
}
