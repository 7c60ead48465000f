/*
 * Arranges a touch pad group and a shortcut bar, depending on the activity's requested
 * orientation. onAttachedToWindow and onConfigurationChanged refresh orientationMode and request
 * layout. onMeasure then sizes both children from the container's size, and onLayout places them
 * using those measured sizes. In portrait the bar sits under the pad; otherwise it sits to the
 * pad's left, inset 8 dp from the top. ShortcutItem is a value holder for an icon, a title and a
 * list of reports, with equality over all three.
 */
package touchpad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.dialog.ShortcutBarView;
import app.prefs.Report;
import app.toolbar.MeasuredViewGroup;
import app.toolbar.MouseTouchView;
import app.toolbar.TouchMenu;
import app.toolbar.TouchPadView;
import app.ui.UiUtils;

public final class TouchPadContainer extends MeasuredViewGroup {
    /**
     * Fixed thickness of the shortcut bar: its height in portrait and its width in landscape.
     */
    public final int padSize;
    public final MouseTouchView touchPadGroup;
    public ShortcutBarView extraPanel;
    /**
     * Starts as 1 so the container lays out as portrait until it is attached to an Activity.
     */
    public int orientationMode;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.getContext();
        if (context instanceof Activity) {
            this.orientationMode = ((Activity) context).getRequestedOrientation();
        }

        // Orientation decides the child sizes, so a fresh measure and layout must follow any
        // change to orientationMode.
        this.requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = this.getContext();
        if (context instanceof Activity) {
            this.orientationMode = ((Activity) context).getRequestedOrientation();
        }

        this.requestLayout();
    }

    public final TouchPadView getTouchArea() {
        return this.touchPadGroup.getTouchPadView();
    }

    public final TouchMenu getTouchMenu() {
        return this.touchPadGroup.getTouchMenu();
    }

    public final MouseTouchView getTouchPadViewGroup() {
        return this.touchPadGroup;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childTop;
        MeasuredViewGroup child;
        int childLeft;
        // onMeasure must already have run with the same orientationMode, since positions come from
        // the children's measured sizes.
        if (this.isPortraitMode()) {
            // Portrait: touch pad on top, extra panel below it
            MeasuredViewGroup.layoutChild$default(this, this.touchPadGroup, 0, 0, false, 4, null);
            // The bar's top is the pad's measured height; a hidden bar is not placed at all.
            childTop = this.touchPadGroup.getMeasuredHeight();
            if (this.extraPanel.getVisibility() != View.VISIBLE) {
                return;
            }

            child = this.extraPanel;
            childLeft = 0;
        } else {
            // Landscape: extra panel on the left, touch pad to its right
            childTop = UiUtils.dpToPx(8);
            if (this.extraPanel.getVisibility() == View.VISIBLE) {
                MeasuredViewGroup.layoutChild$default(this, this.extraPanel, 0, childTop, false, 4, null);
            }

            childLeft = this.extraPanel.getMeasuredWidth();
            // A hidden bar leaves no room: the pad, measured to the full width, starts at 0.
            if (this.extraPanel.getVisibility() != View.VISIBLE) {
                childLeft = 0;
            }
            child = this.touchPadGroup;
        }

        // Places whichever child each branch chose; in portrait that is the bar, in landscape the
        // pad.
        MeasuredViewGroup.layoutChild$default(this, child, childLeft, childTop, false, 4, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        // With padSize at 168 px in a 1080 × 1920 portrait container, the bar measures 1080 × 168
        // and the pad 1080 × 1752. Landscape at 1920 × 1080 gives the bar 168 × (1080 − 16 dp) and
        // the pad 1752 × (1080 − 16 dp).
        int panelSpec = this.makeExactSpec(this.padSize);
        int panelVisible;
        if (this.extraPanel.getVisibility() == View.VISIBLE) {
            panelVisible = 1;
        } else {
            panelVisible = 0;
        }

        if (panelVisible != 0) {
            if (this.isPortraitMode()) {
                this.extraPanel.measure(this.makeExactSpec(this.getMeasuredWidth()), panelSpec);
                height -= this.padSize;
            } else {
                this.extraPanel.measure(panelSpec, this.makeExactSpec(this.getMeasuredHeight() - UiUtils.dpToPx(16)));
                width -= this.padSize;
            }
        }

        int padHeight;
        // Only portrait with a visible bar skips the 16 dp inset. A hidden bar in portrait still
        // leaves the pad 16 dp short, placed at the top.
        if (this.extraPanel.getVisibility() == View.VISIBLE && this.isPortraitMode()) {
            padHeight = height;
        } else {
            padHeight = height - UiUtils.dpToPx(16);
        }

        this.touchPadGroup.measure(this.makeExactSpec(width), this.makeExactSpec(padHeight));
    }

    public final boolean isPortraitMode() {
        // Only requested orientation 1, SCREEN_ORIENTATION_PORTRAIT, counts as portrait;
        // unspecified (-1) and every other value lay out as landscape.
        return this.orientationMode == 1;
    }

    public TouchPadContainer(Context context, AttributeSet attrs) {
        // Mask 4 makes the full constructor use 0 as the default style attribute.
        this(context, attrs, 0, 4);
    }

    public TouchPadContainer(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // attrs is not passed on, so XML attributes never reach the superclass.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.padSize = UiUtils.dpToPx(56);
        this.orientationMode = 1;
        // The pad is added before the bar, so it is child 0 and the bar is child 1.
        MouseTouchView touchPad = new MouseTouchView(context, null, 0, 6);
        this.addView(touchPad);
        this.touchPadGroup = touchPad;
        ShortcutBarView panel = new ShortcutBarView(context, null, 2);
        this.addView(panel);
        this.extraPanel = panel;
    }

    /**
     * Equality compares icon, title and reports together, so two items with the same icon and
     * title but different reports are unequal.
     */
    public static final class ShortcutItem {
        public final int icon;
        public final String title;
        public final ArrayList<Report> reports;

        public ShortcutItem(int icon, String title, ArrayList<Report> reports) {
            this.icon = icon;
            this.title = title;
            this.reports = reports;
        }

        @Override
        public boolean equals(Object o) {
            return (this == o) || (o instanceof ShortcutItem
                    && this.icon == ((ShortcutItem) o).icon
                    && java.util.Objects.equals(this.title, ((ShortcutItem) o).title)
                    && java.util.Objects.equals(this.reports, ((ShortcutItem) o).reports));
        }

        @Override
        public int hashCode() {
            int iconHash = Integer.hashCode(this.icon);
            // Unlike equals, this dereferences title and reports, so both must be non-null. With
            // icon 1, title hash 2 and reports hash 3, partial is 2 + 31 = 33 and the result is 3
            // + 33 × 31 = 1026.
            int titleHash = this.title.hashCode();
            int reportsHash = this.reports.hashCode();
            int partial = titleHash + iconHash * 31;
            return reportsHash + partial * 31;
        }

        @Override
        public String toString() {
            StringBuilder builder;

            builder = new StringBuilder();
            builder.append("ShortcutItem(icon=")
                    .append(this.icon)
                    .append(", title=")
                    .append(this.title)
                    .append(", reports=")
                    .append(this.reports)
                    .append(')');

            return builder.toString();
        }
    }
}
