/*
 * Holds the two moving markers, current and tail, of a ring of BezierCurve nodes. The constructor
 * links two nodes to each other in both directions, and TrailRenderer later moves the markers and
 * splices in new nodes.
 */
package app.drawing;

import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

// Circular list of trail segments running from current to tail
public final class PointRing {
	/**
	 * This is 22 dp in pixels, and TrailRenderer gives it as the width to each node that becomes
	 * current.
	 */
	public final float touchRadius = UiUtils.dpToPx(22);

	public BezierCurve current;

	public BezierCurve tail;

	public PointRing() {
		this.current = new BezierCurve();
		this.tail = new BezierCurve();

		this.current.next = this.tail;
		this.current.prev = this.tail;
		this.tail.next = this.current;
		this.tail.prev = this.current;
	}

	public final void forEachUntil(final Function1<? super BezierCurve, Boolean> action) {
		BezierCurve node = this.current;
		// Follows next from current and stops before tail, so tail itself is never passed to the
		// action.
		while (!Intrinsics.areEqual(node, this.tail)) {
			// A true result from the action ends the walk early.
			if (action.invoke(node).booleanValue()) {
				return;
			}
			node = node.next;
			Intrinsics.checkNotNull(node);
		}
	}
}
