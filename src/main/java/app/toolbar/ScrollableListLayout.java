/*
 * Vertical list of SlideItem entries, with thin divider views at its top and bottom edges that
 * hint that more content can be scrolled to. The constructor builds the binder adapter, two 2dp
 * dividers and a RecyclerView whose scroll listener toggles the dividers. Measuring and layout
 * rely on MeasuredViewGroup helpers. Each child gets this view's width; the list and the up
 * divider sit at the top, and the down divider is placed against the bottom edge.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import app.prefs.SlideItem;
import app.ui.UiUtils;

public final class ScrollableListLayout extends MeasuredViewGroup {

    public final com.chad.library.adapter.base.BaseBinderAdapter adapter;
    public final View scrollIndicatorDown;
    public final View scrollIndicatorUp;
    public final RecyclerView recyclerView;

    public ScrollableListLayout(final Context ctx, final AttributeSet attrs, final int fallback, final int mask) {
        // When mask has bit 4 set, the style attribute passed to the superclass is 0 instead of
        // fallback.
        super(ctx, null, (mask & 4) != 0 ? 0 : fallback);
        final RecyclerView rv;
        adapter = new com.chad.library.adapter.base.BaseBinderAdapter();
        // SlideItem entries are bound by TextItemAdapter, which is the only binder registered.
        adapter.addItemBinder(SlideItem.class, new TextItemAdapter(ctx));
        final View ind = new View(ctx);
        ind.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtils.dpToPx(2)));
        ind.setBackgroundColor(UiUtils.getColor(R.color.color_divider, ctx));
        // Lifted 50dp in Z so the dividers draw above the RecyclerView, which is added after them
        // and would otherwise cover them.
        ind.setTranslationZ(UiUtils.dpToPx(50));
        this.addView(ind);
        scrollIndicatorUp = ind;
        final View ind2 = new View(ctx);
        ind2.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtils.dpToPx(2)));
        ind2.setBackgroundColor(UiUtils.getColor(R.color.color_divider, ctx));
        ind2.setTranslationZ(UiUtils.dpToPx(50));
        this.addView(ind2);
        scrollIndicatorDown = ind2;
        rv = new RecyclerView(ctx, null);
        this.addView(rv);
        rv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        rv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        rv.setVerticalScrollBarEnabled(true);
        rv.setScrollBarSize(UiUtils.dpToPx(5));
        rv.setAdapter(this.getMAdapter());
        // The dividers stay in their initial visible state until the first onScrolled call updates
        // them.
        rv.addOnScrollListener(new ScrollIndicatorListener(this));
        recyclerView = rv;
    }

    public final com.chad.library.adapter.base.BaseBinderAdapter getMAdapter() {
        return adapter;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final View getScrollIndicatorDown() {
        return scrollIndicatorDown;
    }

    public final View getScrollIndicatorUp() {
        return scrollIndicatorUp;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChild$default(this, recyclerView, 0, 0, false, 4, null);
        layoutChild$default(this, scrollIndicatorUp, 0, 0, false, 4, null);
        // Its top is this view's height minus the divider's; for example, 300 - 2 = 298px for a
        // 300px view and a 2px divider.
        layoutChild$default(this, scrollIndicatorDown, 0, this.getMeasuredHeight() - scrollIndicatorDown.getMeasuredHeight(), false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list's measured height is read before the children are measured below, so it is the
        // height from the last measure pass.
        if (fixedHeight) {
            // height follows the list's own measured height
            this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), recyclerView.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Children are measured after this view's own size is set, using its width.
        measureChildWidth(recyclerView);
        measureChildWidth(scrollIndicatorUp);
        measureChildWidth(scrollIndicatorDown);
    }

    /**
     * False by default, which leaves sizing to MeasuredViewGroup's onMeasure.
     */
    public boolean fixedHeight;
}
