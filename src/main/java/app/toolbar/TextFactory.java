/*
 * Span factory for Markdown links. It reads each link's destination from the render props and
 * wraps it in a ClickableSpanFilter, together with the theme, the click callback and the
 * configuration's link resolver.
 */
package app.toolbar;

public final class TextFactory implements io.noties.markwon.SpanFactory {

    public final io.noties.markwon.core.MarkwonTheme factory;
    public final kotlin.jvm.functions.Function1 binder;

    public TextFactory(io.noties.markwon.core.MarkwonTheme initial, kotlin.jvm.functions.Function1 clickEmitter) {
        this.factory = initial;
        this.binder = clickEmitter;
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration config, io.noties.markwon.RenderProps props) {
        // Every Link node is expected to carry a destination in its render props.
        String destination = io.noties.markwon.core.CoreProps.LINK_DESTINATION.require(props);
        return new ClickableSpanFilter(this.factory, this.binder, destination, config.linkResolver());
    }
}
