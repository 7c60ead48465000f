/*
 * A link span that passes the text it covers to the filter on each click and forwards the click to
 * the base span only when the filter returns true. Clicks from views that are not TextViews are
 * ignored.
 */
package app.toolbar

import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.noties.markwon.core.spans.LinkSpan as ClickableSpanBase
import io.noties.markwon.LinkResolver as SpanStyle
import io.noties.markwon.core.MarkwonTheme as SpanContext

class ClickableSpanFilter(
    context: SpanContext,
    private val filter: (string: CharSequence) -> Boolean,
    linkTypeTag: String,
    style: SpanStyle
) : ClickableSpanBase(context, linkTypeTag, style) {
    
    override fun onClick(view: View) {
        if (view is TextView) {
            val text: Spanned = view.text as Spanned
            val start = text.getSpanStart(this)
            val end = text.getSpanEnd(this)
            // Span bounds come back negative when this span is no longer attached to the text, so
            // the click is dropped.
            if (start >= 0 && end >= 0) {
                if (filter(text.subSequence(start, end))) { super.onClick(view) }
            }
        }
    }
}
