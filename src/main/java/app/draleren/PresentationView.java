/*
 * Lays out the presentation screen with three children created in the constructor: a two-column
 * button RecyclerView, a single-button touch pad and a page navigator. onMeasure sizes the grid
 * and the navigator first and gives the touch pad whatever height is left. onLayout then stacks
 * the three top to bottom using those measured heights, so it depends on a measure pass having run
 * first.
 */
package app.draleren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalin.wonderfultouch.R;

import app.toolbar.MeasuredViewGroup;
import app.toolbar.MouseTouchView;
import app.toolbar.PageNavigator;
import app.ui.UiUtils;

public final class PresentationView extends MeasuredViewGroup {
    public final RecyclerView getButtonRecyclerView() {
        return this.buttonRecyclerView;
    }

    public final MouseTouchView getSimpleTouchPadViewGroup() {
        return this.simpleTouchPadViewGroup;
    }

    public final PageNavigator getPlayControlViewGroup() {
        return this.playControlViewGroup;
    }

    // Stacks the buttons, the touch pad and the play controls vertically, 8dp apart.
    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // If dpToPx(8) returns 24 and the grid measures 400px, the touch pad starts at 424; if the
        // touch pad is 900px tall, the navigator starts at 424 + 24 + 900 = 1348.
        MeasuredViewGroup.layoutChild$default(this, this.buttonRecyclerView, 0, 0, false, 4, null);
        final int measuredHeight = this.buttonRecyclerView.getMeasuredHeight();
        final int touchPadTop = UiUtils.dpToPx(8) + (0 + measuredHeight);
        // Only the touch pad is offset horizontally, by padding, which matches the width onMeasure
        // gave it: the full width minus twice the padding.
        MeasuredViewGroup.layoutChild$default(this, this.simpleTouchPadViewGroup, this.padding, touchPadTop, false, 4, null);
        final int touchPadHeight = this.simpleTouchPadViewGroup.getMeasuredHeight();
        MeasuredViewGroup.layoutChild$default(this, this.playControlViewGroup, 0, touchPadTop + UiUtils.dpToPx(8) + touchPadHeight, false, 4, null);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The grid is measured first at the full width, so its height is known before the touch
        // pad's share is worked out.
        this.buttonRecyclerView.measure(this.makeExactSpec(width), this.makeAtMostSpec(-2));
        this.measureChildWidth(this.playControlViewGroup);
        // With a 2000px height spec, a 400px grid, a 150px navigator and 48px for dpToPx(16), the
        // touch pad gets 1402px; the 16dp covers the two 8dp gaps that onLayout inserts.
        this.simpleTouchPadViewGroup.measure(this.makeExactSpec(width - this.padding * 2), this.makeExactSpec(height - this.buttonRecyclerView.getMeasuredHeight() - this.playControlViewGroup.getMeasuredHeight() - UiUtils.dpToPx(16)));
    }
    public PresentationView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int mask) {
        // When mask bit 4 is set the default style becomes 0, and null is passed on in place of
        // attrs.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.padding = UiUtils.dpToPx(16);
        final RecyclerView buttonRecyclerView = new RecyclerView(context, null);
        buttonRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        buttonRecyclerView.setNestedScrollingEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER; with nested scrolling also off, the grid acts as a fixed
        // block inside this view.
        buttonRecyclerView.setOverScrollMode(2);
        this.addView(buttonRecyclerView);
        this.buttonRecyclerView = buttonRecyclerView;
        final MouseTouchView simpleTouchPadViewGroup = new MouseTouchView(context, null, 0, 6);
        final ViewGroup.LayoutParams touchPadLayoutParams = new ViewGroup.LayoutParams(-1, -2);
        simpleTouchPadViewGroup.setLayoutParams(touchPadLayoutParams);
        simpleTouchPadViewGroup.setSingleMouseButton(true);
        simpleTouchPadViewGroup.leftMouseButton.setText(R.string.air_mouse);
        this.addView(simpleTouchPadViewGroup);
        this.simpleTouchPadViewGroup = simpleTouchPadViewGroup;
        final PageNavigator playControlViewGroup = new PageNavigator(context, null, 0, 6);
        final ViewGroup.LayoutParams playControlLayoutParams = new ViewGroup.LayoutParams(-1, -2);
        playControlViewGroup.setLayoutParams(playControlLayoutParams);
        this.addView(playControlViewGroup);
        this.playControlViewGroup = playControlViewGroup;
    }
    public final RecyclerView buttonRecyclerView;
    public final MouseTouchView simpleTouchPadViewGroup;
    public final PageNavigator playControlViewGroup;
    public final int padding;
}
