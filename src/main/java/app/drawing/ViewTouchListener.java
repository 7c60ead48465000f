/*
 * Sends each touch on the ruler to RulerView.handleTouch, along with a float holder that carries
 * the last touch Y between events.
 */
package app.drawing;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref;

public final class ViewTouchListener implements View.OnTouchListener {
	public final Ref.FloatRef state;

	public final RulerView view;

	public ViewTouchListener(final Ref.FloatRef touchState, final RulerView rulerView) {
		this.state = touchState;
		this.view = rulerView;
	}

	@Override public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		RulerView.handleTouch(this.state, this.view, view, motionEvent);
		// Always consumes the event, so later events of the gesture keep arriving here.
		return true;
	}
}
