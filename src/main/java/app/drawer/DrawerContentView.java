/*
 * Builds the drawer panel in code: a status bar view stacked above a vertical RecyclerView that
 * DrawerFragment fills with the mode list. The panel takes the theme's colorBackground as its own
 * background. It measures the list to fill whatever height the status bar leaves and lays the two
 * children out top to bottom.
 */
package app.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolbar.MeasuredViewGroup;

import com.sysalin.wonderfultouch.view.StatusBarView;

public final class DrawerContentView extends MeasuredViewGroup {
    public final StatusBarView statusBarView;
    public final RecyclerView recyclerView;

    public DrawerContentView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Bit 4 of defaultsMask replaces defStyleAttr with 0; the attribute set is not forwarded,
        // and super receives null.
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // Uses wrap-content width and match-parent height for its place as a DrawerLayout child.
        setLayoutParams(new androidx.drawerlayout.widget.DrawerLayout.LayoutParams(-2, -1));
        TypedValue typedValue = new TypedValue();
        // Passing true resolves theme references, so typedValue.data holds the final color value.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        setBackgroundColor(typedValue.data);
        StatusBarView statusView = new StatusBarView(context, null, 0, 6);
        statusView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        addView(statusView);
        this.statusBarView = statusView;
        RecyclerView listView = new RecyclerView(context, null);
        // Vertical, non-reversed list; setOverScrollMode turns off the overscroll effect.
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), 1, false));
        listView.setOverScrollMode(2); // NEVER
        addView(listView);
        this.recyclerView = listView;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final StatusBarView getStatusBarView() {
        return this.statusBarView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // status bar on top, list right below it
        MeasuredViewGroup.layoutChild$default(this, this.statusBarView, 0, 0, false, 4, null);
        MeasuredViewGroup.layoutChild$default(this, this.recyclerView, 0, this.statusBarView.getBottom(), false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        measureChildWidth(this.statusBarView);
        // The status bar is measured first because its measured height sets the list height. The
        // list then gets exactly the full width and the remaining height: a 2000 px height spec
        // with an 80 px status bar leaves 1920 px.
        this.recyclerView.measure(makeExactSpec(widthSize), makeExactSpec(heightSize - this.statusBarView.getMeasuredHeight()));
    }
}
