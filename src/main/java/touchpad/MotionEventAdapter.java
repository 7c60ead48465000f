/*
 * Adapts one MotionEvent to PointerSource. getValueAt gives a pointer's X and getRawValueAt its Y,
 * and the averages are delegated to PointerSource.PointerAverages. The caller must assign
 * motionEvent before reading coordinates. Size, action index and the two times are plain public
 * fields that nothing here copies from the event. INSTANCE is one shared object, so its state is
 * shared by every caller that uses it.
 */
package touchpad;

import android.os.Build;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class MotionEventAdapter implements PointerSource {

    public static final MotionEventAdapter INSTANCE = new MotionEventAdapter();
    public int capacity = 3;
    public int actionIndex;
    public long downTime;
    public int pointerCount;
    public long eventTime;
    public MotionEvent motionEvent;

    public MotionEventAdapter() {
    }

    @Override
    public int getMode() {
        // capacity is 3 unless changed.
        return capacity;
    }

    @Override
    public float getValueAt(int idx) {
        float v;
        // From API 29 the per-pointer screen coordinate getRawX(int) is used; older releases fall
        // back to the view-relative getX.
        if (Build.VERSION.SDK_INT >= 29) {
            MotionEvent ev = motionEvent;
            // An unset motionEvent throws Kotlin's UninitializedPropertyAccessException, and the
            // throw null after it is never reached.
            if (motionEvent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("motionEvent");
                throw null;
            }
            v = ev.getRawX(idx);
        } else {
            MotionEvent ev = motionEvent;
            if (motionEvent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("motionEvent");
                throw null;
            }
            v = ev.getX(idx);
        }
        return v;
    }

    @Override
    public long getTimestamp() {
        // Times are paired crosswise: getTimestamp and setStartTime share downTime, while
        // getStartTime and setTimestamp share eventTime.
        return downTime;
    }

    @Override
    public long getStartTime() {
        return eventTime;
    }

    @Override
    public float getPressure() {
        return PointerSource.PointerAverages.averageRawValue(this);
    }

    @Override
    public void setStartTime(long v) {
        downTime = v;
    }

    @Override
    public int getSkipIndex() {
        // The pointer at actionIndex is reported as the one to skip.
        return actionIndex;
    }

    @Override
    public float getSpeed() {
        return PointerSource.PointerAverages.averageValue(this);
    }

    @Override
    public void setTimestamp(long v) {
        eventTime = v;
    }

    @Override
    public int getSize() {
        return pointerCount;
    }

    @Override
    public float getRawValueAt(int idx) {
        float v;
        // Same API split as getValueAt, with getRawY on API 29 and up and getY below.
        if (Build.VERSION.SDK_INT >= 29) {
            MotionEvent ev = motionEvent;
            if (motionEvent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("motionEvent");
                throw null;
            }
            v = ev.getRawY(idx);
        } else {
            MotionEvent ev = motionEvent;
            if (motionEvent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("motionEvent");
                throw null;
            }
            v = ev.getY(idx);
        }
        return v;
    }
}
