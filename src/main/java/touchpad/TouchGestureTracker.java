/*
 * Holds gesture state: the listener to notify, the squared touch slop, tap timing, reference
 * points, and flags for long press, drag and swipe. Only the constructor and isWithinTapWindow
 * carry logic here.
 */
package touchpad;

import app.core.AppHolder;

import android.graphics.PointF;
import android.view.ViewConfiguration;

public final class TouchGestureTracker {
    public final GestureListener listener;
    /**
     * The scaled touch slop squared, so a slop of 8 px gives 64.
     */
    public final int touchSlopSquared;

    /**
     * -500 ms, so an event at time 0 falls outside the 250 ms window: 0 - (-500) = 500.
     */
    public final long lastTapTime = -250L * 2;
    public long downTime = lastTapTime;

    public final PointF downPoint = new PointF();
    public final PointF lastPoint = new PointF();
    public final PointF movePoint = new PointF(-1f, -1f);

    public int pointerId;
    /**
     * -1 until a pointer id is stored.
     */
    public int activePointerId = -1;
    public int tapCount;
    public boolean active = true;
    public boolean longPressed;
    public boolean dragging;
    public boolean swiping;

    public final boolean isWithinTapWindow(long idx) {
        // The window is inclusive: with downTime 1000, time 1250 is inside and 1251 is not.
        return idx - downTime <= 250;
    }

    public TouchGestureTracker(GestureListener gesture) {
        listener = gesture;
        int scaledTouchSlop = ViewConfiguration.get(AppHolder.instance.getContext()).getScaledTouchSlop();
        touchSlopSquared = scaledTouchSlop * scaledTouchSlop;
    }

    public interface GestureListener {
        void onDown(int downEvent,float x,float y);
        boolean onMove(int event,int flag,int index,float moveX,float moveY,float dx,float dy);
        void onUp(int upEvent);
    }
}
