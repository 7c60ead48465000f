/*
 * Binds ActionListener items into item_connection_test rows. It writes markdown made of a
 * third-level heading and two resource paragraphs into the row's text view through the shared
 * renderer, then adds a touch-capturing frame below the text. The frame holds a MouseTouchView and
 * keeps the pager from taking over gestures made inside it.
 */
package app.connection.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.binder.BaseItemBinder;

import text.render.TextSetter;

import app.ui.UiUtils;

public final class ConnectionTestAdapter extends BaseItemBinder {
    public final TextSetter markwon;

    public ConnectionTestAdapter(TextSetter m) {
        this.markwon = m;
    }

    @Override // binder.BaseItemAdapter
    public void convert(BaseViewHolder holder, Object o) {
        ActionListener item = (ActionListener) o;
        TextSetter textSetter = this.markwon;
        TextView textView = (TextView) holder.getView(R.id.item_connection_guide);
        StringBuilder sb = new StringBuilder();
        String title = getContext().getResources().getString(R.string.next_step_to_test);
        // Third-level markdown heading for the title
        StringBuilder heading = new StringBuilder();
        int count = 0;
        // The loop appends three '#' characters, so a title "X" becomes "### X" followed by a
        // blank line, which separates the heading from the paragraphs.
        while (count < 3) {
            count++;
            heading.append("#");
        }
        StringsKt.append(heading, " ", "", title, "");
        sb.append(heading.append("\n\n").toString());
        // The two paragraphs are appended back to back, so any spacing between them has to come
        // from the resource strings.
        sb.append(UiUtils.getString2(R.string.connection_guide_11, getContext()));
        sb.append(UiUtils.getString2(R.string.connection_guide_12, getContext()));
        textSetter.setMarkdownText(textView, sb.toString());
        // Flag 6 in the last argument makes the frame use default style 0.
        FrameLayout frameLayout = new TouchInterceptFrameLayout(getContext(), null, 0, 6);
        // -1 is MATCH_PARENT for both width and height. The margins are 15dp on the left, right
        // and bottom, with none on top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(UiUtils.dpToPx(15), 0, UiUtils.dpToPx(15), UiUtils.dpToPx(15));
        frameLayout.setLayoutParams(layoutParams);
        // A recycled holder still holds the touch area of its last bind, after the text view.
        LinearLayout container = (LinearLayout) holder.getView(R.id.connection_test_container);
        if (container.getChildCount() > 1) container.removeViewAt(1);
        ((LinearLayout) holder.getView(R.id.connection_test_container)).addView(frameLayout);
    }

    @Override // binder.BaseItemAdapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with attachToRoot false leaves it to the RecyclerView to add the row.
        View inflate = inflater.inflate(R.layout.item_connection_test, viewGroup, false);
        return new BaseViewHolder(inflate);
    }
}
