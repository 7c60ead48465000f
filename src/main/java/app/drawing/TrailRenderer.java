/*
 * Turns touch events into a trail of segments kept in a PointRing and redraws the host view
 * through a Handler on the main thread. handleTouch first clamps the point into the view. On a
 * down it cuts the ring back to the current node; on a move of more than one pixel it advances
 * current to a reused or newly spliced node. Each event posts a message that invalidates the view.
 * draw passes nodes to PathOutlineStep and PointFadeStep, fills every non-empty path, and
 * reschedules itself about 40 ms later while more than one live node remains. width, height and
 * orientation are expected from the host before touches arrive.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TrailRenderer {

	public final View view;

	public PointRing trail;

	public BezierCurve currentPoint;

	public final Paint trailPaint;

	public int width;

	public int height;

	public long drawStartTime;

	public float cursorX;

	public float cursorY;

	public boolean showCursor;

	public float doubleWidth;

	public int orientation;

	public final Handler handler;

	public float edgeMargin;

	public boolean isReset;

	public TrailRenderer(final View view) {
		this.view = view;
		// -1 matches neither lock case, so both axes follow the finger until the host sets an
		// orientation.
		this.orientation = -1;
		this.isReset = true;
		this.showCursor = true;
		this.trail = new PointRing();
		this.currentPoint = this.trail.current;

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.0F);
		this.trailPaint = paint;

		this.doubleWidth = UiUtils.dpToPx(22);
		this.edgeMargin = UiUtils.dpToPx(10);
		// Every message, whatever its delay, only invalidates the view; onDraw then calls draw,
		// which may post the next one.
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override public void handleMessage(final Message msg) {
				TrailRenderer.this.view.invalidate();
			}
		};
	}

	public final void handleTouch(final MotionEvent event) {
		final BezierCurve point;
		double touchX = event.getX();
		double touchY = event.getY();

		// 0 pins x to the centre column and 1 pins y to the centre row.
		if (this.orientation == 0) {
			touchX = this.width / 2.0;
		} else if (this.orientation == 1) {
			touchY = this.height / 2.0;
		}
		// For example, with width 300 an x of 320 becomes 300 and an x of −5 becomes 0.
		if (touchX < 0.0) touchX = 0.0;
		if (touchY < 0.0) touchY = 0.0;
		if (touchX > this.width) touchX = this.width;
		if (touchY > this.height) touchY = this.height;

		final int action = event.getAction();
		// Any other action, such as up, cancel or a pointer action, only requests a redraw.
		if (action != MotionEvent.ACTION_DOWN) {
			if (action != MotionEvent.ACTION_MOVE) {
				// This drops pending invalidates, including the delayed frame from draw, before
				// posting an immediate one.
				this.handler.removeMessages(1);
				this.handler.sendMessage(Message.obtain(this.handler, 1));
				return;
			}

			// Moves of at most one pixel on both axes are ignored, for example (100,100) to
			// (100.8,100.5).
			final boolean moved = Math.abs(this.currentPoint.x - touchX) > 1.0
					|| Math.abs(this.currentPoint.y - touchY) > 1.0;
			if (!moved) {
				this.handler.removeMessages(1);
				this.handler.sendMessage(Message.obtain(this.handler, 1));
				return;
			}

			// The old head takes the new point as its target before the head moves on.
			this.currentPoint.targetX = touchX;
			this.currentPoint.targetY = touchY;

			// Reuse the segment behind the head, or grow the ring when none is free
			final PointRing ring = this.trail;
			BezierCurve next;
			// With only the two constructor nodes, current.prev is tail, so the first move
			// allocates a third node.
			if (Intrinsics.areEqual(ring.current.prev, ring.tail)) {
				next = new BezierCurve();
				final BezierCurve tail = ring.tail;
				tail.next = next;
				next.prev = tail;
				next.next = ring.current;
				ring.current.prev = next;
			} else {
				next = ring.current.prev;
				Intrinsics.checkNotNull(next);
			}

			// current moves backward along prev, so older segments lie in the next direction from
			// it.
			ring.current = next;

			final float oldWidth = ring.touchRadius;
			// Resets the node like the constructor does, but sets its width to touchRadius.
			next.path.reset();
			next.x = -1.0;
			next.y = -1.0;
			next.targetX = -1.0;
			next.targetY = -1.0;
			next.alpha = 255;
			next.width = oldWidth;

			point = ring.current;
			this.currentPoint = point;
		} else {
			// On a down, current stays and tail becomes current.next. forEachUntil then visits
			// only current, and the earlier trail is dropped.
			final PointRing ring = this.trail;
			BezierCurve next = ring.current;
			this.currentPoint = next;
			if (Intrinsics.areEqual(next, next)) {
				next = ring.current.next;
				Intrinsics.checkNotNull(next);
			}
			ring.tail = next;

			point = this.currentPoint;
		}

		// Both branches place the head at the clamped point, with its target equal to that point.
		point.x = touchX;
		point.y = touchY;
		point.targetX = touchX;
		point.targetY = touchY;

		this.clampCursor(touchX, touchY);
		this.handler.removeMessages(1);
		this.handler.sendMessage(Message.obtain(this.handler, 1));
	}

	public final void draw(final Canvas canvas) {
		// Start time used below to pace the next frame.
		this.drawStartTime = SystemClock.elapsedRealtime();

		final PointRing ring = this.trail;
		final PathOutlineStep outlineStep = new PathOutlineStep(this);
		// Walks prev from tail, so nodes go from oldest to newest. done is read before invoke so
		// that current is processed and then the loop ends; tail itself is skipped.
		BezierCurve point = ring.tail;
		while (true) {
			point = point.prev;
			Intrinsics.checkNotNull(point);
			final boolean done = Intrinsics.areEqual(point, ring.current);
			outlineStep.invoke(point);
			if (done) break;
		}

		// The Ref lets the fade step share one running alpha across its calls, starting at full
		// 255.
		final Ref.IntRef alphaState = new Ref.IntRef();
		alphaState.element = 255;

		this.trail.forEachUntil(new PointFadeStep(alphaState, this));

		final PointRing ring1 = this.trail;
		// Drawing and rescheduling happen only while a node lies between current and tail. After a
		// down, current.next is tail, so frames stop until the next move.
		if (!Intrinsics.areEqual(ring1.current.next, ring1.tail)) {
			class PathDrawer extends Lambda implements Function1 {
				/**
				 * Returning false makes forEachUntil visit every node, and each non-empty path is
				 * filled at its own alpha.
				 */
				@Override public Object invoke(final Object item) {
					final BezierCurve point = (BezierCurve) item;
					if (!point.path.isEmpty()) {
						TrailRenderer.this.trailPaint.setAlpha(point.alpha);
						canvas.drawPath(point.path, TrailRenderer.this.trailPaint);
					}
					return Boolean.FALSE;
				}

				PathDrawer() {
					super(1);
				}
			}
			this.trail.forEachUntil(new PathDrawer());

			if (this.showCursor) {
				final BezierCurve curve = this.trail.current;
				this.trailPaint.setAlpha(curve.alpha);
				// The radius is half of the current node's width, drawn at the clamped cursor
				// position.
				canvas.drawCircle(this.cursorX, this.cursorY, curve.width / 2, this.trailPaint);
			}

			// Schedule the next frame about 40 ms after this one started
			final long elapsed = SystemClock.elapsedRealtime() - this.drawStartTime;
			// For example, 12 ms spent drawing gives a 28 ms delay, and 50 ms gives 0.
			long delay = 20L * 2 - elapsed;
			if (delay < 0L) delay = 0L;

			this.handler.sendMessageDelayed(Message.obtain(this.handler, 1), delay);
		}
	}

	/**
	 * Keeps the cursor at least edgeMargin from each edge. With width 300 and margin 10, x 295
	 * becomes 290 and x 3 becomes 10. In a view narrower than twice the margin, the left or top
	 * check wins.
	 */
	public final void clampCursor(final double x, final double y) {
		this.cursorX = (float) x;
		this.cursorY = (float) y;
		if (this.cursorX - this.edgeMargin < 0.0F) {
			this.cursorX = this.edgeMargin;
		} else if (this.cursorX + this.edgeMargin > this.width) {
			this.cursorX = this.width - this.edgeMargin;
		}
		if (this.cursorY - this.edgeMargin < 0.0F) {
			this.cursorY = this.edgeMargin;
		} else if (this.cursorY + this.edgeMargin > this.height) {
			this.cursorY = this.height - this.edgeMargin;
		}
	}
}
