/*
 * Lays out a preview touch pad above a settings list. onMeasure makes the pad exactly 200 dp tall,
 * inset 16 dp on each side, and gives the list the full width and whatever height is left after an
 * 8 dp top gap. onLayout then places the pad at (16 dp, 8 dp) and the list at the pad's bottom
 * edge.
 */
package touchpad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.toolbar.MeasuredViewGroup;
import app.toolbar.MouseTouchView;
import app.ui.UiUtils;

public final class TouchSettingsLayout extends MeasuredViewGroup {
    public final int padding;
    public final MouseTouchView touchPadGroup;
    public final RecyclerView itemsRecycler;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MeasuredViewGroup.layoutChild$default(this, this.touchPadGroup, this.padding, UiUtils.dpToPx(8), false, 4, null);
        // The pad must be placed first, because the list's top is read from the pad's getBottom().
        MeasuredViewGroup.layoutChild$default(this, this.itemsRecycler, 0, this.touchPadGroup.getBottom(), false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With 8 dp = 24 px and 200 dp = 600 px, a 2000 px container leaves 2000 − 24 − 600 = 1376
        // px for the list.
        int remainingHeight = this.getMeasuredHeight() - UiUtils.dpToPx(8);
        this.touchPadGroup.measure(this.makeExactSpec(this.getMeasuredWidth() - this.padding * 2), this.makeExactSpec(UiUtils.dpToPx(200)));
        remainingHeight -= this.touchPadGroup.getMeasuredHeight();
        this.itemsRecycler.measure(this.makeExactSpec(this.getMeasuredWidth()), this.makeExactSpec(remainingHeight));
    }

    public TouchSettingsLayout(final Context context) {
        // Mask 6 includes bit 4, so the full constructor passes 0 as the default style attribute.
        this(context, null, 0, 6);
    }

    public TouchSettingsLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int mask) {
        // attrs is not passed on, so attributes set in XML do not reach the superclass.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.padding = UiUtils.dpToPx(16);
        MouseTouchView touchPad = new MouseTouchView(context, null, 0, 6);

        this.touchPadGroup = touchPad;
        this.addView(this.touchPadGroup);
        RecyclerView recycler = new RecyclerView(context, null);

        this.itemsRecycler = recycler;
        this.addView(this.itemsRecycler);
    }

    public final MouseTouchView getSimpleTouchPadViewGroup() {
        return this.touchPadGroup;
    }

    public final RecyclerView getItemsRecyclerView() {
        return this.itemsRecycler;
    }
}
