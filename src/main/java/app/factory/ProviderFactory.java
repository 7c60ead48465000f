package app.factory;

import io.noties.markwon.RenderProps;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.CodeBlockSpan;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.core.spans.ThematicBreakSpan;
import io.noties.markwon.core.CoreProps;

/**
 * kind selects the span. Any value outside 0 to 2 gives an IconSpan with 1, while ComponentFactory
 * kind 0 passes 0.
 */
public class ProviderFactory implements SpanFactory {
    public final int kind;

    public ProviderFactory(int kind2) {
        this.kind = kind2;
    }

    @Override
    public Object getSpans(MarkwonConfiguration theme, RenderProps props) {
        switch (this.kind) {
            case 0:
                return new ThematicBreakSpan(theme.theme());
            case 1:
                return new StrongEmphasisSpan();
            case 2:
                // The label comes from props, and the span is tied to the theme's scope.
                return new LinkSpan(theme.theme(), CoreProps.LINK_DESTINATION.require(props), theme.linkResolver());
            default:
                return new CodeBlockSpan(theme.theme());
        }
    }
}
