/*
 * Builds one of five span or view objects for the rendering layer, chosen by the kind fixed at
 * construction. Each create call takes the span context from the RenderConfig, and some kinds also
 * read values from the props.
 */
package app.factory;

import androidx.fragment.app.t_2;
import androidx.lifecycle.s_2;

import text.actions.ActionConfig;
import text.actions.ActionListener;
import text.actions.KeyboardView;
import text.blocks.BlockSpan;
import text.render.Factory;
import text.render.Key;
import text.render.RenderConfig;
import text.spans.IconSpan;
import text.spans.LongPreference;
import text.spans.RatioSpan;
import text.style.SpanProps;

public class ComponentFactory implements Factory {
    public final int kind;

    public ComponentFactory(int kind2) {
        this.kind = kind2;
    }

    @Override
    public Object create(RenderConfig theme, s_2 props) {
        // Kinds 0 to 3 map to fixed types, and any other value, including a negative one, falls to
        // the keyboard branch.
        switch (this.kind) {
            case 0:
                return new IconSpan(theme.spanContext, 0);
            case 1:
                return new BlockSpan(theme.spanContext);
            case 2:
                return new RatioSpan(theme.spanContext, SpanProps.depth.read(props).intValue());
            case 3:
                return new LongPreference(0);
            default:
                {
                    String label = (String) t_2.冒着敌人的炮火.read(props);
                    Key listenerKey = t_2.前进进;
                    // The listener is cast straight from the props lookup with no fallback, unlike
                    // the flag below.
                    ActionConfig config = new ActionConfig(label, theme.primaryFragment, theme.secondaryFragment, (ActionListener) props.起来.get(listenerKey));
                    Key flagKey = t_2.前进前进;
                    Object flag = props.起来.get(flagKey);
                    // If there is no flag entry it defaults to false, so the last KeyboardView
                    // argument is false unless props supply a value.
                    boolean enabled = (Boolean) (flag != null ? flag : Boolean.FALSE);
                    return new KeyboardView(theme.spanContext, config, 0, enabled);
                }
        }
    }
}
