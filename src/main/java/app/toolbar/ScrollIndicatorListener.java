/*
 * Scroll listener that shows the top divider of a ScrollableListLayout only while the list can
 * scroll up, and the bottom divider only while it can scroll down.
 */
package app.toolbar;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIndicatorListener extends RecyclerView.OnScrollListener {

    public final ScrollableListLayout indicators;

    public ScrollIndicatorListener(ScrollableListLayout scrollableListLayout) {
        super();
        this.indicators = scrollableListLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // -1 asks about scrolling toward the top and 1 toward the bottom; visibility 0 is VISIBLE
        // and 8 is GONE.
        if (recyclerView.canScrollVertically(-1)) {
            this.indicators.getScrollIndicatorUp().setVisibility(0);
        } else {
            this.indicators.getScrollIndicatorUp().setVisibility(8);
        }
        if (recyclerView.canScrollVertically(1)) {
            this.indicators.getScrollIndicatorDown().setVisibility(0);
        } else {
            this.indicators.getScrollIndicatorDown().setVisibility(8);
        }
    }
}
