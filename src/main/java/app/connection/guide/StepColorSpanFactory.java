/*
 * Span factory that colors headings by level: level 3 gets teal, level 4 gets deep orange, and any
 * other level gets the normal text color. The color is resolved from the fragment's context on
 * every call.
 */
package app.connection.guide;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.RenderProps;

import com.sysalin.wonderfultouch.R;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.SpanFactory;

import io.noties.markwon.core.CoreProps;

import app.ui.UiUtils;

public final class StepColorSpanFactory implements SpanFactory {
    public final ConnectionGuideFragment fragment;

    public StepColorSpanFactory(ConnectionGuideFragment connectionGuideFragment) {
        this.fragment = connectionGuideFragment;
    }

    @Override // markdown.SpanFactory
    public final Object getSpans(MarkwonConfiguration config, RenderProps props) {
        int colorRes;
        Context requireContext = this.fragment.requireContext();
        // Reads the heading level recorded for the heading being rendered; require throws if that
        // property is missing.
        int status = CoreProps.HEADING_LEVEL.require(props).intValue();
        // Example: "### Step 1" has level 3 and gets teal_600, while "#### ..." has level 4 and
        // gets color_deep_orange_600.
        if (status == 3) {
            colorRes = R.color.teal_600;
        } else if (status != 4) {
            colorRes = R.color.color_text;
        } else {
            colorRes = R.color.color_deep_orange_600;
        }
        int resolveColor = UiUtils.getColor(colorRes, requireContext);
        return new ForegroundColorSpan(resolveColor);
    }
}
