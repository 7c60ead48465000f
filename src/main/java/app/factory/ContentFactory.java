/*
 * Produces a bullet span, using the nesting level, when the props type is BULLET, and otherwise a
 * label span built from the props text.
 */
package app.factory;

import androidx.lifecycle.s_2;

import text.render.Factory;
import text.render.RenderConfig;
import text.spans.BulletSpan;
import text.spans.LabelSpan;
import text.style.SpanProps;

public class ContentFactory implements Factory {
    @Override
    public Object create(RenderConfig theme, s_2 props) {
        if (SpanProps.Type.BULLET == SpanProps.type.read(props)) {
            return new BulletSpan(theme.spanContext, SpanProps.level.read(props).intValue());
        }
        // A period and a non-breaking space follow the text, so a text of "3" becomes "3." joined
        // to the next word.
        return new LabelSpan(theme.spanContext, String.valueOf(SpanProps.text.read(props)) + ".\u00a0");
    }
}
