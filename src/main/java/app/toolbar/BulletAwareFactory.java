package app.toolbar;

import android.content.Context;

import app.ui.UiUtils;

/**
 * Owners of the BULLET kind get a g9.b_2 from a builder set to 4 dp and 24 dp plus an int read
 * from the owner. All other owners go to the wrapped factory.
 */
public final class BulletAwareFactory implements io.noties.markwon.SpanFactory {

    public final Context context;
    public final io.noties.markwon.SpanFactory fallback;

    public BulletAwareFactory(Context context, io.noties.markwon.SpanFactory renderFactory) {
        this.context = context;
        this.fallback = renderFactory;
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration config, io.noties.markwon.RenderProps owner) {
        Object obj;
        Context context = this.context;
        io.noties.markwon.SpanFactory renderFactory = this.fallback;
        if (io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE.require(owner) == io.noties.markwon.core.CoreProps.ListItemType.BULLET) {
            int iIntValue = ((Number) io.noties.markwon.core.CoreProps.BULLET_LIST_ITEM_LEVEL.require(owner)).intValue();
            io.noties.markwon.core.MarkwonTheme.Builder builder = io.noties.markwon.core.MarkwonTheme.builderWithDefaults(context);
            builder.bulletWidth(UiUtils.dpToPx(4));
            builder.blockMargin(UiUtils.dpToPx(24));
            obj = new io.noties.markwon.core.spans.BulletListItemSpan(builder.build(), iIntValue);
        } else {
            // With no wrapped factory, non-bullet owners get null.
            obj = renderFactory == null ? null : renderFactory.getSpans(config, owner);
        }
        return obj;
    }
}
