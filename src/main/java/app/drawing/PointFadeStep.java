/*
 * Per-point step that a TrailRenderer applies to the BezierCurve points of its PointRing. It
 * shares one IntRef counter across calls and reads the renderer's isReset, doubleWidth and trail.
 */
package app.drawing;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

/**
 * Fades a trail point by lowering its alpha and width; returns true when the
 * point is spent and the trail's tail has been moved past it.
 */
public final class PointFadeStep extends kotlin.jvm.internal.Lambda implements Function1 {
    public final Ref.IntRef bitBuffer;
    public final TrailRenderer owner;

    @Override
    public Object invoke(Object o) {
        BezierCurve point = (BezierCurve) o;
        Ref.IntRef counter = bitBuffer;
        // The shared counter drops by 8 on every call. Only a point still at full alpha 255 takes
        // its fade from this counter.
        int num = counter.element - 8;
        counter.element = num;
        // For example, a counter of 100 becomes 92, so a full point takes alpha 92. A point
        // already at alpha 10 goes to 2 instead, and one at 8 reaches 0 and is spent.
        int alpha = point.alpha;
        if (alpha != 255) {
            num = alpha - 8;
        }
        if (num > 0) {
            float width = point.width;
            // A width under 1 marks the point as spent even if some alpha remains.
            if (!(width < 1.0F)) {
                point.alpha = num;
                TrailRenderer renderer = owner;
                if (renderer.isReset) {
                    // Width shrinks in step with alpha, so alpha 128 on width 10 gives about 5.02.
                    point.width = num * width / 255;
                } else {
                    // Outside reset mode the width is set to the renderer's doubleWidth instead of
                    // shrinking.
                    point.width = renderer.doubleWidth;
                }
                return Boolean.FALSE;
            }
        }
        // For a spent point the tail moves either to that point or to current.next.
        PointRing trail = owner.trail;
        if (kotlin.jvm.internal.Intrinsics.areEqual(trail.current, point)) {
            point = trail.current.next;
            // checkNotNull throws when the current point has no next point.
            kotlin.jvm.internal.Intrinsics.checkNotNull(point);
        }
        trail.tail = point;
        return Boolean.TRUE;
    }

    public PointFadeStep(Ref.IntRef bitBuffer, TrailRenderer owner) {
        super(1);
        this.bitBuffer = bitBuffer;
        this.owner = owner;
    }
}
