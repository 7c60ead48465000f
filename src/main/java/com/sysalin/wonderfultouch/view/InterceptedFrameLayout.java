/*
 * Touch routing switch for a wrapped input: setInterceptTouchEvent turns interception on or off at
 * any time, and onInterceptTouchEvent reads the flag on every event.
 */
package com.sysalin.wonderfultouch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, once told to, keeps every touch for itself, so its children (a text field)
 * never see them and the layout's own click listener fires instead.
 */
public class InterceptedFrameLayout extends FrameLayout {
    /**
     * False by default, so the layout behaves like a plain FrameLayout until the flag is set.
     */
    private boolean interceptTouchEvent;

    public InterceptedFrameLayout(Context context) {
        super(context);
    }

    public InterceptedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean getInterceptTouchEvent() {
        return interceptTouchEvent;
    }

    public final void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag set, true is returned from the first event, so the whole gesture goes to
        // this layout's onTouchEvent instead of the children.
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }
}
