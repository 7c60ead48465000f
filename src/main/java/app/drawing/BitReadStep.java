package app.drawing;

import sa.l_2;

import ta.q_2;

/**
 * Fades a trail point by lowering its alpha and width; returns true when the
 * point is spent and the trail's tail has been moved past it.
 */
public final class BitReadStep extends ta.i_2 implements l_2 {
    public final q_2 bitBuffer;
    public final TrailRenderer owner;

    @Override
    public Object throws_(Object o) {
        BezierCurve point = (BezierCurve) o;
        q_2 counter = bitBuffer;
        // The shared counter drops by 8 on every call. Only a point still at full alpha 255 takes
        // its fade from this counter.
        int num = counter.起来起来起来 - 8;
        counter.起来起来起来 = num;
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
                    point.width = renderer.doubleWidth;
                }
                return Boolean.FALSE;
            }
        }
        // For a spent point the tail moves either to that point or to current.next.
        Trail trail = owner.trail;
        if (h6.d_2.起来(trail.current, point)) {
            point = trail.current.next;
            h6.d_2.起来起来起来(point);
        }
        trail.tail = point;
        return Boolean.TRUE;
    }

    public BitReadStep(q_2 bitBuffer, TrailRenderer owner) {
        super(1);
        this.bitBuffer = bitBuffer;
        this.owner = owner;
    }
}
