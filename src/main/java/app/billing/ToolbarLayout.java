/*
 * Full-screen container for a secondary page. A vertical LinearLayout holds a black status-bar
 * view, a black toolbar with a close button, and a FrameLayout with id sub_container that receives
 * the hosted fragment. The view paints the theme's colorBackground and is clickable, so touches
 * are consumed here and do not reach views underneath. onMeasure and onLayout size and place only
 * the content column, through MeasuredViewGroup helpers.
 */
package app.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sysalin.wonderfultouch.R;
import com.sysalin.wonderfultouch.view.StatusBarView;

import app.toolbar.MeasuredViewGroup;
import app.toolbar.ToolbarView;

public final class ToolbarLayout extends MeasuredViewGroup {
    public final FrameLayout fragmentLayout;
    public final LinearLayout content;
    public final StatusBarView statusBar;
    public final ToolbarView toolbar;

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Bit 4 of defStyleRes marks defStyleAttr as not supplied
        super(context, null, (defStyleRes & 4) != 0 ? 0 : defStyleAttr);
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so typedValue.data holds the final color rather than a reference to
        // another resource.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        this.setBackgroundColor(typedValue.data);
        this.setClickable(true);

        // 内容布局
        LinearLayout content = new LinearLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the column fills this view and the toolbar
        // takes only its own height.
        content.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        content.setOrientation(LinearLayout.VERTICAL);
        this.addView(content);
        this.content = content;

        StatusBarView statusBar = new StatusBarView(context, null, 0, 6);
        statusBar.setBackgroundResource(R.color.black);
        this.content.addView(statusBar);
        this.statusBar = statusBar;

        ToolbarView toolbar = new ToolbarView(context, null, 0);
        toolbar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        toolbar.setBackgroundResource(R.color.black);
        toolbar.addNavigationButton(R.drawable.ic_close, null);
        this.content.addView(toolbar);
        this.toolbar = toolbar;

        FrameLayout fragmentLayout = new FrameLayout(context);
        // The sub_container id lets a fragment transaction find this frame as its container, so
        // the id must be unique in the view hierarchy.
        fragmentLayout.setId(R.id.sub_container);
        fragmentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.content.addView(fragmentLayout);
        this.fragmentLayout = fragmentLayout;
    }

    public final FrameLayout getFragmentLayout() {
        return this.fragmentLayout;
    }

    public final StatusBarView getStatusBarView() {
        return this.statusBar;
    }

    public final ToolbarView getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the content column at (0, 0). The l, t, r and b bounds are not used, so the
        // column always starts at this view's origin.
        MeasuredViewGroup.layoutChild$default(this, this.content, 0, 0, false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only content is measured here, because the status bar, toolbar and fragment frame are
        // all children of it.
        this.measureChildWidth(this.content);
    }
}
