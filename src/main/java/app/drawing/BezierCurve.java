/*
 * A node of the touch trail, linked to its neighbours through prev and next. It holds a position,
 * a target, a width and an alpha, plus a reusable Path and four preallocated points. The Path is
 * rebuilt as a closed four-corner outline, and the class can also find where a line meets a
 * circle.
 */
package app.drawing;

import android.graphics.Path;
import android.graphics.PointF;

public final class BezierCurve {

	public BezierCurve prev;

	public float width;

	public BezierCurve next;

	public double x;

	public double y;

	public double targetX;

	public double targetY;

	public int alpha;

	public Path path;

	public PointF[] points;

	public BezierCurve() {
		// All four coordinates start at -1.0, the same values TrailRenderer writes when it
		// recycles a node, so fresh and reused nodes start alike.
		this.x = -1.0;
		this.y = -1.0;
		this.targetX = -1.0;
		this.targetY = -1.0;
		this.alpha = 255;
		this.path = new Path();

		// buildPath reads only indices 2 and 3 of this array; the other two corners come in as
		// arguments.
		final PointF[] points = new PointF[4];
		for (int i = 0; i < points.length; i++) {
			points[i] = new PointF();
		}
		this.points = points;
	}

	/**
	 * Swaps only the coordinates in place, so both PointF objects keep their identity and any
	 * array slots holding them stay valid.
	 */
	public final void swapPoints(final PointF a, final PointF b) {
		final float newX = a.x;
		a.x = b.x;
		b.x = newX;

		final float newY = a.y;
		a.y = b.y;
		b.y = newY;
	}

	/**
	 * Outlines the closed quadrilateral p1, p2, points[2], points[3]. The reset comes first so
	 * repeated calls do not append to the previous outline.
	 */
	public final void buildPath(final PointF p1, final PointF p2) {
		this.path.reset();
		this.path.moveTo(p1.x, p1.y);
		this.path.lineTo(p2.x, p2.y);
		this.path.lineTo(this.points[2].x, this.points[2].y);
		this.path.lineTo(this.points[3].x, this.points[3].y);
		this.path.close();
	}

	// Intersections of the line y = angleOrSlope * x + fromY with the circle of the given radius around (centerX, centerY)
	public final void solveIntersection(
			final double angleOrSlope,
			final double fromY,
			final double centerX,
			final double centerY,
			final double radius,
			final PointF out1,
			final PointF out2) {
		// Substituting the line into (x-cx)²+(y-cy)²=r² gives a·x²+b·x+c=0 with these
		// coefficients. For example, slope 0, fromY 0, centre (0,0) and radius 1 give a=1, b=0,
		// c=-1, so x=±1.
		final double a = Math.pow(angleOrSlope, 2.0) + 1;
		final double b = 2 * angleOrSlope * (fromY - centerY) - 2 * centerX;
		final double c = Math.pow(fromY - centerY, 2.0) +
				Math.pow(centerX, 2.0) -
				Math.pow(radius, 2.0);
		// When the line misses the circle the discriminant is negative and Math.sqrt returns NaN,
		// which then flows into both outputs. out1 always takes the plus root.
		final double sqrtDisc = Math.sqrt(Math.pow(b, 2.0) - 4 * a * c);
		final float x1 = (float) ((-b + sqrtDisc) / (2 * a));
		out1.x = x1;
		out1.y = (float) (x1 * angleOrSlope + fromY);
		final float x2 = (float) ((-b - sqrtDisc) / (2 * a));
		out2.x = x2;
		out2.y = (float) (angleOrSlope * x2 + fromY);
	}
}
