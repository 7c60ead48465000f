/*
 * Sizes itself to the status bar height on every measure pass, while its width follows the
 * parent's spec as for any View.
 */
package com.sysalin.wonderfultouch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A blank view exactly as tall as the system status bar, used to keep content below it.
 */
public class StatusBarView extends View {

    // Bit 2 of defaultsMask drops attrs and bit 4 drops defStyleAttr, as for a Kotlin default call.
    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Mask 4 makes defStyleAttr 0; the attrs from inflation are kept.
     */
    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension, so the height falls
        // back to 0 and the view takes no space.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getStatusBarHeight(getContext()));
    }
}
