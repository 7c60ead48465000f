/*
 * Shows one fixed-size ImageButton per TouchMenuItem, in a column when orientation is 1 and in a
 * row otherwise. setIcons rebuilds every child button from the list and gives each one a
 * ShortcutClickListener that holds this menu and its item. onMeasure sizes the view as the child
 * count times itemSize along the main axis. onLayout places child i at offset i times itemSize, so
 * the two methods must agree on orientation.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sysalin.wonderfultouch.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.ShortcutClickListener;
import app.ui.UiUtils;
import kotlin.Unit;
import androidx.core.view.ViewGroupKt;
import kotlin.jvm.functions.Function1;

public final class TouchMenu extends MeasuredViewGroup {
    /**
     * Edge length of each square button in pixels, from 40dp; measure and layout both step by it.
     */
    public final int itemSize;
    public List<TouchMenuItem> icons;
    public Function1<? super Integer, Unit> onMenuClick;
    public int orientation;

    public TouchMenu(Context context) {
        // Mask 6 has bit 4 set, so the default style 0 is used.
        this(context, null, 0, 6);
    }

    public TouchMenu(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // Attributes are not forwarded; bit 4 of the mask selects the default style
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        this.itemSize = UiUtils.dpToPx(40);
        this.icons = new ArrayList();
        // Starts as a vertical column.
        this.orientation = 1;
    }

    public final List<TouchMenuItem> getIcons() {
        return this.icons;
    }

    /**
     * Clears the old buttons before adding new ones, so repeated calls don't stack buttons.
     */
    public final void setIcons(List<TouchMenuItem> list) {
        this.icons = list;
        removeAllViews();
        for (TouchMenuItem touchMenuItem : this.icons) {
            ImageButton imageButton = new ImageButton(getContext());
            imageButton.setLayoutParams(new ViewGroup.LayoutParams(this.itemSize, this.itemSize));
            imageButton.setImageResource(touchMenuItem.icon);
            imageButton.setBackgroundResource(R.drawable.ripple_icon);
            imageButton.setTooltipText(UiUtils.getString(touchMenuItem.tooltip, imageButton.getContext()));
            addView(imageButton);
            imageButton.setOnClickListener(new ShortcutClickListener(this, touchMenuItem, 1));
        }
        invalidate();
    }

    public final Function1<Integer, Unit> getOnMenuClick() {
        // Unchecked cast narrows the stored wildcard type for callers.
        return (Function1<Integer, Unit>) this.onMenuClick;
    }

    public final void setOnMenuClick(Function1<? super Integer, Unit> listener) {
        this.onMenuClick = listener;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(int orientation) {
        // Only stores the value; onMeasure and onLayout read it on their next pass.
        this.orientation = orientation;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Iterator it = ViewGroupKt.getChildren(this).iterator();
        while (it.hasNext()) {
            measureChildWidth((View) it.next());
        }
        // The measure specs are ignored: three buttons at 120px give 120x360 when vertical and
        // 360x120 when horizontal; with no children the size is 0x0.
        if (getChildCount() == 0) {
            setMeasuredDimension(0, 0);
        } else if (this.orientation == 1) {
            setMeasuredDimension(this.itemSize, getChildCount() * this.itemSize);
        } else {
            setMeasuredDimension(getChildCount() * this.itemSize, this.itemSize);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Orientation 1 stacks the buttons vertically, otherwise they are placed in a row
        if (this.orientation == 1) {
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int index = 0; index < childCount; index++) {
                    // With itemSize 120, child 2 goes to y 240.
                    MeasuredViewGroup.layoutChild$default(this, getChildAt(index), 0, index * this.itemSize, false, 4, null);
                }
                return;
            }
            return;
        }
        int childCount2 = getChildCount();
        if (childCount2 > 0) {
            for (int index = 0; index < childCount2; index++) {
                // Child i goes to x i times itemSize, matching the width from onMeasure.
                MeasuredViewGroup.layoutChild$default(this, getChildAt(index), index * this.itemSize, 0, false, 4, null);
            }
        }
    }
}
