/*
 * Turns one curve segment (start point, target point, width) into four corners written into the
 * curve's points array. Corners 0 and 1 sit at the start and 2 and 3 at the target, offset by half
 * the width; vertical and horizontal segments set them directly, sloped ones go through
 * solveIntersection. The pairs are then ordered by x, and the renderer's isReset flag chooses
 * between a closed quad path for this curve and buildPath joined to a neighbour's end corners.
 */
package app.drawing;

import android.graphics.PointF;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Computes the four outline corners around the centre line of a curve segment,
 * then either rebuilds the segment's own path or joins it to a neighbouring segment.
 */
public final class PathOutlineStep extends kotlin.jvm.internal.Lambda implements Function1 {
    /**
     * The renderer whose isReset flag and trail tail decide how the outline is turned into a path.
     */
    public final TrailRenderer context;

    @Override
    public Object invoke(Object o) {
        BezierCurve curve = (BezierCurve) o;
        double halfWidth = curve.width / 2.0;
        double curveEndX = curve.targetX;
        double curveStartX = curve.x;
        double dx = curveEndX - curveStartX;
        // Vertical segment: corners are offset along x only. For x 10, width 4, y 0 to 20, the
        // corners are (12,0), (8,0), (8,20), (12,20).
        if (dx == 0.0) {
            PointF[] points = curve.points;
            points[0].x = (float) (curveStartX + halfWidth);
            points[0].y = (float) curve.y;
            points[1].x = (float) (curveStartX - halfWidth);
            points[1].y = points[0].y;
            points[2].x = points[1].x;
            points[2].y = (float) curve.targetY;
            points[3].x = points[0].x;
            points[3].y = points[2].y;
        } else {
            double curveEndY = curve.targetY;
            double curveStartY = curve.y;
            double dy = curveEndY - curveStartY;
            // Horizontal segment: corners are offset along y only, so 0 and 3 lie above the line
            // and 1 and 2 below it.
            if (dy == 0.0) {
                PointF[] points = curve.points;
                points[0].x = (float) curveStartX;
                points[0].y = (float) (curveStartY - halfWidth);
                points[1].x = points[0].x;
                points[1].y = (float) (curveStartY + halfWidth);
                points[2].x = (float) curveEndX;
                points[2].y = points[1].y;
                points[3].x = points[2].x;
                points[3].y = points[0].y;
            } else {
                // slope of the line perpendicular to the segment
                double perpendicularM = -1 / (dy / dx);
                PointF[] points = curve.points;
                // The intercept makes the perpendicular line pass through the start point. For dx
                // 2 and dy 1 the perpendicular slope is -2. Points 0 and 1 are passed as the
                // start-side corners.
                curve.solveIntersection(perpendicularM, curveStartY - perpendicularM * curveStartX, curveStartX, curveStartY, halfWidth, points[0], points[1]);
                double endY = curve.targetY;
                double endX = curve.targetX;
                PointF[] endPoints = curve.points;
                // Same perpendicular slope, now through the target point, with points 2 and 3 as
                // the end-side corners.
                curve.solveIntersection(perpendicularM, endY - perpendicularM * endX, endX, endY, halfWidth, endPoints[2], endPoints[3]);
            }
        }

        // The pairs are ordered by x according to whether y grows toward the target, so that
        // corners 1 and 2 end up on one side and the moveTo/lineTo walk 0, 1, 2, 3 traces the
        // outline.
        if (curve.y < curve.targetY) {
            if (curve.points[0].x < curve.points[1].x) {
                curve.swapPoints(curve.points[0], curve.points[1]);
            }
            if (curve.points[2].x > curve.points[3].x) {
                curve.swapPoints(curve.points[2], curve.points[3]);
            }
        } else {
            if (curve.points[0].x > curve.points[1].x) {
                curve.swapPoints(curve.points[0], curve.points[1]);
            }
            if (curve.points[2].x < curve.points[3].x) {
                curve.swapPoints(curve.points[2], curve.points[3]);
            }
        }

        TrailRenderer renderer = context;
        // Not reset: the curve's path is cleared and redrawn as a closed quad through its own four
        // corners.
        if (!renderer.isReset) {
            curve.path.reset();
            curve.path.moveTo(curve.points[0].x, curve.points[0].y);
            curve.path.lineTo(curve.points[1].x, curve.points[1].y);
            curve.path.lineTo(curve.points[2].x, curve.points[2].y);
            curve.path.lineTo(curve.points[3].x, curve.points[3].y);
            curve.path.close();
        } else {
            PointF first;
            PointF second;
            // For the node before the trail's tail there is no usable next segment, so the curve's
            // own end corners (3, then 2) are used. Otherwise the next segment's corners 3 and 2
            // are used, and checkNotNull throws if next is null.
            if (kotlin.jvm.internal.Intrinsics.areEqual(curve, renderer.trail.tail.prev)) {
                first = curve.points[3];
                second = curve.points[2];
            } else {
                BezierCurve next = curve.next;
                kotlin.jvm.internal.Intrinsics.checkNotNull(next);
                first = next.points[3];
                second = next.points[2];
            }
            curve.buildPath(first, second);
        }
        return Unit.INSTANCE;
    }

    public PathOutlineStep(TrailRenderer context) {
        super(1);
        this.context = context;
    }
}
