/*
 * Frame layout that fills itself with a MouseTouchView. While a touch is down, it asks its parent
 * not to intercept, so drags on the view are not taken as page swipes.
 */
package app.connection.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.toolbar.MouseTouchView;

public final class TouchInterceptFrameLayout extends FrameLayout {
    public TouchInterceptFrameLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        // The attribute set is always passed to the base class as null, and bit 4 of i2 replaces
        // the style argument with 0.
        super(context, null, (i2 & 4) != 0 ? 0 : i);
        MouseTouchView mouseTouchView = new MouseTouchView(context, null, 0, 6);
        // The child fills the frame, so the whole frame area takes touches.
        mouseTouchView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(mouseTouchView);
    }

    // Keeps the parent from stealing the gesture while a touch is in progress
    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action leaves the parent's setting
        // unchanged.
        if (motionEvent.getAction() == 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (motionEvent.getAction() == 1) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning the base result means the frame itself does not take the touch away from its
        // MouseTouchView child.
        return super.onInterceptTouchEvent(motionEvent);
    }
}
