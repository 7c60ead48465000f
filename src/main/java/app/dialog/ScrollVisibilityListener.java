/*
 * Shows the owner's divider only while the list can still scroll forward along the bar's axis, and
 * hides it (GONE) once the end is reached.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final RecyclerView list;
    public final ShortcutBarView owner;

    public ScrollVisibilityListener(ShortcutBarView shortcutView, RecyclerView recyclerView) {
        this.owner = shortcutView;
        this.list = recyclerView;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // Direction 1 checks forward scrolling; isHorizontal() decides which axis is tested.
        this.owner.divider.setVisibility((this.owner.isHorizontal() ? !this.list.canScrollHorizontally(1) : !this.list.canScrollVertically(1)) ? 8 : 0);
    }
}
