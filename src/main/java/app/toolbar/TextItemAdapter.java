/*
 * Item binder that shows a SlideItem as Markdown text. Each row is a MarginTextView styled in
 * code, and binding hands the item's label to the item's own TextSetter to render into that view.
 */
package app.toolbar;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import java.util.Objects;

import app.prefs.SlideItem;
import app.ui.UiUtils;

public final class TextItemAdapter extends com.chad.library.adapter.base.binder.BaseItemBinder {

    public final Context context;

    public TextItemAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        SlideItem item = (SlideItem) obj;
        MarginTextView marginTextView = (MarginTextView) baseViewHolder.itemView;
        String strLabel = item.label;
        text.render.TextSetter textSetter = item.callback;
        Objects.requireNonNull(marginTextView);
        // Rendering is delegated to each item's setter, so different items can render their labels
        // differently.
        textSetter.setMarkdownText(marginTextView, strLabel);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mask 6 has bit 4 set (6 & 4 = 4), so the style attribute passed on becomes 0.
        MarginTextView marginTextView = new MarginTextView(this.context, null, 0, 6);
        Context context = this.context;
        // 24dp on each side and 28dp below with none on top, so the space between rows comes from
        // each row's bottom padding.
        marginTextView.setPadding(UiUtils.dpToPx(24), 0, UiUtils.dpToPx(24), UiUtils.dpToPx(28));
        marginTextView.setTextAppearance(R.style.TextAppearance_Body2);
        marginTextView.setTextColor(UiUtils.getColor(R.color.color_dialog_text, context));
        return new BaseViewHolder(marginTextView);
    }
}
