/*
 * Routes touch events on a view to one of two handlers on a MouseTouchView, chosen once by the
 * type given at construction.
 */
package app.toolbar;

import android.view.MotionEvent;
import android.view.View;

public final class TouchEventListener implements View.OnTouchListener {

    // 0 hands the event to the view's own handler, anything else to the elevated view
    public final int type;

    public final MouseTouchView view;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.type) {
            case 0:
                // The right-touch handler's return value decides whether the event is consumed.
                return MouseTouchView.handleRightTouch(this.view, v, event);
            default:
                // This branch always reports the event as consumed, so v's own onTouchEvent is
                // skipped.
                this.view.elevatedView.drawState.handleTouch(event);
                return true;
        }
    }

    public TouchEventListener(MouseTouchView view, int type) {
        super();
        this.type = type;
        this.view = view;
    }
}
