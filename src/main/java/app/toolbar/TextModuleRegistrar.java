/*
 * Markwon plugin that replaces the Link span factory with a TextFactory. The factory uses a
 * default theme with a teal link color and the CharSequence-to-Boolean callback given at
 * construction.
 */
package app.toolbar;

import android.content.Context;

import com.sysalin.wonderfultouch.R;

import app.ui.UiUtils;

public final class TextModuleRegistrar extends io.noties.markwon.AbstractMarkwonPlugin {

    public final Context context;
    public final kotlin.jvm.functions.Function1<? super CharSequence, Boolean> filter;

    public TextModuleRegistrar(Context context, kotlin.jvm.functions.Function1<? super CharSequence, Boolean> clickFilter) {
        super();
        this.context = context;
        this.filter = clickFilter;
    }

    @Override
    public void configureSpansFactory(io.noties.markwon.MarkwonSpansFactory.Builder registry) {
        // The theme is built once for each configureSpansFactory call and is shared by every link
        // span the factory creates.
        io.noties.markwon.core.MarkwonTheme.Builder builder = io.noties.markwon.core.MarkwonTheme.builderWithDefaults(this.context);
        builder.linkColor(UiUtils.getColor(R.color.teal_600, this.context));
        io.noties.markwon.core.MarkwonTheme theme = builder.build();
        // setFactory replaces any Link factory registered earlier, so the default link spans are
        // no longer used.
        registry.setFactory(org.commonmark.node.Link.class, new TextFactory(theme, this.filter));
    }
}
