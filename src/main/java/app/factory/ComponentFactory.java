package app.factory;

import io.noties.markwon.image.ImageProps;
import io.noties.markwon.RenderProps;

import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.ImageSize;
import io.noties.markwon.image.AsyncDrawableSpan;
import io.noties.markwon.core.spans.BlockQuoteSpan;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.Prop;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.CodeSpan;
import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.core.CoreProps;

/**
 * kind is fixed at construction. Values 0 to 3 pick a span. Any other value, negative ones
 * included, builds a KeyboardView.
 */
public class ComponentFactory implements SpanFactory {
    public final int kind;

    public ComponentFactory(int kind2) {
        this.kind = kind2;
    }

    @Override
    public Object getSpans(MarkwonConfiguration theme, RenderProps props) {
        switch (this.kind) {
            case 0:
                return new CodeSpan(theme.theme());
            case 1:
                return new BlockQuoteSpan(theme.theme());
            case 2:
                // intValue() unboxes the depth that was read, so a null depth throws
                // NullPointerException.
                return new HeadingSpan(theme.theme(), CoreProps.HEADING_LEVEL.require(props).intValue());
            case 3:
                return new EmphasisSpan();
            default:
                {
                    String label = (String) ImageProps.DESTINATION.require(props);
                    Prop<ImageSize> listenerKey = ImageProps.IMAGE_SIZE;
                    AsyncDrawable config = new AsyncDrawable(label, theme.asyncDrawableLoader(), theme.imageSizeResolver(), listenerKey.get(props));
                    Prop<Boolean> flagKey = ImageProps.REPLACEMENT_TEXT_IS_LINK;
                    Object flag = flagKey.get(props);
                    // When no flag is present, the view is built disabled.
                    boolean enabled = (Boolean) (flag != null ? flag : Boolean.FALSE);
                    return new AsyncDrawableSpan(theme.theme(), config, 0, enabled);
                }
        }
    }
}
