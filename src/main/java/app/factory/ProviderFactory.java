/*
 * Returns one of four span objects, selected by the kind fixed at construction. It passes the
 * theme's span context and, for the margin span, the props label and the theme scope.
 */
package app.factory;

import androidx.lifecycle.s_2;

import text.render.Factory;
import text.render.RenderConfig;
import text.spans.IconSpan;
import text.spans.LeadingSpan;
import text.spans.MarginSpan;
import text.spans.TextSpan;
import text.style.SpanProps;

public class ProviderFactory implements Factory {
    public final int kind;

    public ProviderFactory(int kind2) {
        this.kind = kind2;
    }

    @Override
    public Object create(RenderConfig theme, s_2 props) {
        switch (this.kind) {
            case 0:
                return new TextSpan(theme.spanContext);
            case 1:
                return new LeadingSpan(0);
            case 2:
                return new MarginSpan(theme.spanContext, SpanProps.label.read(props), theme.scope);
            default:
                // Any kind other than 0 to 2 yields an icon span with variant 1, where
                // ComponentFactory's kind 0 uses variant 0.
                return new IconSpan(theme.spanContext, 1);
        }
    }
}
