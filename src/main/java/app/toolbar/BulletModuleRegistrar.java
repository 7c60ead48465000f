/*
 * Markwon plugin that swaps the ListItem span factory for a BulletAwareFactory. That factory wraps
 * whatever factory was registered before, so bullet items get custom spans and other items keep
 * their earlier spans.
 */
package app.toolbar;

import android.content.Context;

public final class BulletModuleRegistrar extends io.noties.markwon.AbstractMarkwonPlugin {

    public final Context context;

    public BulletModuleRegistrar(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void configureSpansFactory(io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        // This must be read before setFactory overwrites it, and it may be null when nothing was
        // registered.
        io.noties.markwon.SpanFactory fallback = builder.getFactory(org.commonmark.node.ListItem.class);
        Context context = this.context;
        builder.setFactory(org.commonmark.node.ListItem.class, new BulletAwareFactory(context, fallback));
    }
}
