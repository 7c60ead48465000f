/*
 * Binds PresentationButtonItem rows for the BaseBinderAdapter. onCreateViewHolder makes a bare
 * styled TextView for each row, and convert fills that view with the item's text, left icon and
 * click listener.
 */
package app.draleren;

import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import app.ui.UiUtils;

public final class PresentationButtonAdapter extends BaseItemBinder {
    @Override
    public final void convert(final BaseViewHolder baseViewHolder, final Object item) {
        final PresentationButtonItem presentationButtonItem = (PresentationButtonItem) item;
        final TextView textView = (TextView) baseViewHolder.itemView;
        textView.setText(presentationButtonItem.content);
        textView.setCompoundDrawablesWithIntrinsicBounds(presentationButtonItem.icon, 0, 0, 0);
        textView.setOnClickListener(presentationButtonItem.onClickListener);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The TextView is the whole row, themed through a ContextThemeWrapper instead of inflated
        // from a layout, which is why convert can cast itemView straight to TextView.
        final TextView textView = new TextView(new ContextThemeWrapper(this.getContext(), R.style.style_presentation_button));
        // -1 is MATCH_PARENT, so each row fills its grid cell's width at a fixed 56dp height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtils.dpToPx(56)));
        return new BaseViewHolder(textView);
    }
}
