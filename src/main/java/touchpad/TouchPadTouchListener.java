/*
 * Feeds each touch on the pad into a gesture state machine. An event is first wrapped as a
 * PointerSource. While foreground is TRUE, it is a copied PointerDataBuffer kept in
 * ListenerRegistry; otherwise it is the shared MotionEventAdapter over the live event. The raw
 * event then goes to every listener in the holder. Finally, getMode picks a case that updates
 * TouchGestureTracker's fields and calls its GestureListener for taps, double-tap swipes and
 * moves. The tracker carries state between calls, so events must arrive in their real order.
 */
package touchpad;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.bluetooth.BluetoothHidViewModel;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import app.toolbar.HapticView;

public final class TouchPadTouchListener implements View.OnTouchListener {
    public final BluetoothHidViewModel padState;
    public final TouchListenerHolder listenerHolder;
    public final TouchGestureTracker gestureState;
    public final HapticView padView;

    public TouchPadTouchListener(BluetoothHidViewModel padState, TouchListenerHolder listenerHolder, TouchGestureTracker gestureState, HapticView padView) {
        this.padState = padState;
        this.listenerHolder = listenerHolder;
        this.gestureState = gestureState;
        this.padView = padView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BluetoothHidViewModel padState = this.padState;
        TouchListenerHolder listenerHolder = this.listenerHolder;
        TouchGestureTracker gestureState = this.gestureState;
        HapticView padView = this.padView;
        // areEqual treats a null foreground value as not recording.
        boolean recording = Intrinsics.areEqual(padState.foreground.getValue(), Boolean.TRUE);
        ListenerRegistry registry = ListenerRegistry.INSTANCE;
        PointerSource touchEvent;
        if (recording) {
            // copy the event so it can be kept after the MotionEvent is recycled
            PointerDataBuffer recorded = new PointerDataBuffer();
            touchEvent = recorded;
            recorded.downTime = event.getDownTime();
            recorded.eventTime = event.getEventTime();
            event.getAction();
            // capacity holds the masked action, without the pointer index bits.
            recorded.capacity = event.getActionMasked();
            int pointerCount = event.getPointerCount();
            Pointer[] pointers = new Pointer[pointerCount];
            for (int i = 0; i < pointerCount; i++) {
                // Each copy keeps the pointer's index, id, position, pressure, size and
                // orientation at this event.
                pointers[i] = new Pointer(i, event.getPointerId(i), event.getX(i), event.getY(i),
                        event.getPressure(i), event.getSize(i), event.getOrientation(i));
            }
            recorded.pointers = pointers;

            String str = "TouchRecorder";
            Timber.tag(str).d(touchEvent.toString());
            // Every copied event is appended to the static list in ListenerRegistry.
            ListenerRegistry.listeners.add(touchEvent);
            // once the gesture ends, the collected events are handed to a background thread
            if (recorded.getMode() == 1) {
                List<PointerSource> recordedEvents = ListenerRegistry.listeners;
                // The full list is swapped for a new one before the thread starts, so the thread
                // reads a list this listener no longer appends to.
                ListenerRegistry.listeners = new ArrayList<>();
                new Thread(() -> Timber.tag(str).d(recordedEvents.size() + " events")).start();
            }
        } else {
            // The adapter is one shared instance whose fields are overwritten on each call, so it
            // describes only the current event and is never stored.
            MotionEventAdapter adapter = MotionEventAdapter.INSTANCE;
            touchEvent = adapter;
            adapter.motionEvent = event;
            adapter.actionIndex = event.getActionIndex();
            adapter.downTime = event.getDownTime();
            adapter.eventTime = event.getEventTime();
            event.getAction();
            adapter.capacity = event.getActionMasked();
            adapter.pointerCount = event.getPointerCount();
        }

        Iterator<View.OnTouchListener> iterator = listenerHolder.listeners.iterator();
        while (iterator.hasNext()) {
            // Listeners receive padView as the view, rather than the view the event came from, and
            // the original MotionEvent.
            iterator.next().onTouch(padView, event);
        }

        Objects.requireNonNull(gestureState);
        // The values from getSpeed and getPressure serve as the pointer position throughout the
        // state machine.
        float x = touchEvent.getSpeed();
        float y = touchEvent.getPressure();
        switch (touchEvent.getMode()) {
            case 0:
                // A down inside the tap window of the previous tap starts a double-tap swipe. The
                // earlier tap's time is kept as downTime, and onDown(0) is reported.
                if (gestureState.isWithinTapWindow(touchEvent.getStartTime())) {
                    gestureState.downTime = gestureState.lastTapTime;
                    gestureState.swiping = true;
                    gestureState.listener.onDown(0, 0.0F, 0.0F);
                } else {
                    gestureState.downTime = touchEvent.getStartTime();
                }

                // pointerId counts pointers currently down and tapCount counts fingers in the tap.
                // Both start at 1 for the first finger.
                gestureState.pointerId = 1;
                gestureState.tapCount = 1;
                gestureState.lastPoint.set(x, y);
                gestureState.downPoint.set(x, y);
                Timber.tag("wt-tc-down").d(touchEvent.getSpeed() + " " + touchEvent.getPressure());
                break;
            case 1:
                Timber.tag("wt-tc-up").d(String.valueOf(touchEvent.getSize()));
                // This event, logged as an up, counts as a tap only while active is still set,
                // meaning the finger never left the touch slop. onUp then receives the finger
                // count.
                if (gestureState.isWithinTapWindow(touchEvent.getStartTime())) {
                    if (gestureState.active) {
                        gestureState.listener.onUp(gestureState.tapCount);
                        Timber.tag("wt-gt-click").d("onPointerTap " + gestureState.tapCount);
                    }
                } else if (gestureState.swiping) {
                    gestureState.swiping = false;
                    gestureState.listener.onDown(1, 0.0F, 0.0F);
                    Timber.tag("wt-gt-click").d("onDoubleTapEvent ACTION_UP");
                } else if (gestureState.longPressed) {
                    gestureState.listener.onMove(1, gestureState.tapCount, gestureState.activePointerId, 0.0F, 0.0F, 0.0F, 0.0F);
                }

                // Every up resets the tracker to its idle values, with movePoint back at the -1
                // sentinel.
                gestureState.longPressed = false;
                gestureState.dragging = false;
                gestureState.active = true;
                gestureState.pointerId = 0;
                gestureState.tapCount = 0;
                gestureState.activePointerId = -1;
                gestureState.movePoint.set(-1.0F, -1.0F);
                break;
            case 2:
                // Once the listener has claimed a drag, later moves return at once without
                // updating downPoint.
                if (gestureState.dragging) {
                    return true;
                }

                PointF downPoint = gestureState.downPoint;
                // Deltas are the previous point minus the current one. Moving from (100, 100) to
                // (90, 95) gives dx 10 and dy 5.
                float dx = downPoint.x - x;
                float dy = downPoint.y - y;
                Timber.tag("wt-tc-move").d("dx " + dx + " dy " + dy);
                if (gestureState.swiping) {
                    gestureState.listener.onDown(2, dx, dy);
                    Timber.tag("wt-gt-scroll").d("mIsDoubleTapping " + gestureState.swiping + " ACTION_MOVE");
                } else {
                    // without a second pointer position, measure from the first touch point
                    PointF reference = gestureState.movePoint;
                    // A -1 in either coordinate marks movePoint as unset, so a real coordinate of
                    // -1 is also read as unset.
                    if (reference.x == -1.0F || reference.y == -1.0F) {
                        reference = gestureState.lastPoint;
                    }
                    float offsetX = reference.x - x;
                    float offsetY = reference.y - y;
                    // The squared distance avoids a square root. An offset of (3, 4) gives 25,
                    // which lies inside a squared slop of 64, for example.
                    float distanceSquared = offsetY * offsetY + offsetX * offsetX;
                    if (gestureState.active) {
                        // active can only go from true to false within a gesture. After the finger
                        // leaves the slop, no tap is reported until an up resets it.
                        gestureState.active = distanceSquared <= gestureState.touchSlopSquared;
                    }

                    if (distanceSquared > gestureState.touchSlopSquared) {
                        gestureState.longPressed = true;
                    }

                    // The mode slot receives pointerId, the count of pointers down, and the result
                    // decides whether later moves are skipped.
                    gestureState.dragging = gestureState.listener.onMove(2, gestureState.pointerId, 0, dx, dy, offsetX, offsetY);
                    Timber.tag("wt-gt-scroll").d("onPointerMove " + gestureState.pointerId);
                }

                // Storing the current point makes the next move's deltas incremental.
                gestureState.downPoint.set(x, y);
                break;
            case 3:
                Timber.tag("wt-tc-cancel").d(String.valueOf(touchEvent.getSize()));
                break;
            default:
                break;
            case 5:
                // An extra finger inside the tap window raises tapCount, so a two-finger tap ends
                // in onUp(2).
                if (gestureState.isWithinTapWindow(touchEvent.getStartTime())) {
                    ++gestureState.tapCount;
                }

                ++gestureState.pointerId;
                // While several pointers are down, this point becomes the slop reference in place
                // of lastPoint.
                gestureState.movePoint.set(x, y);
                gestureState.downPoint.set(x, y);
                Timber.tag("wt-tc-pd").d(touchEvent.getSpeed() + " " + touchEvent.getPressure());
                break;
            case 6:
                Timber.tag("wt-tc-pu").d(String.valueOf(touchEvent.getSize()));
                --gestureState.pointerId;
                if (gestureState.pointerId == 1) {
                    // Once back to one pointer, movePoint returns to the sentinel, so the slop is
                    // measured from lastPoint again.
                    gestureState.movePoint.set(-1.0F, -1.0F);
                }
                gestureState.downPoint.set(x, y);
        }

        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
