/*
 * getEdgePath draws the top edge left to right: a line to the left corner, the corner arc, the
 * cradle arc under the button, the right corner arc, and a line to the end. interpolation scales
 * the cradle from flat at 0 to full depth at 1.
 */
package devices;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * Top edge of the bottom bar with a round cradle for the floating button, centred
 * horizontalOffset away from the middle of the edge and joined to the edge by rounded corners.
 */
public final class BottomBarEdgeTreatment extends EdgeTreatment {

    private final float fabMargin;

    private final float roundedCornerRadius;

    private final float cradleVerticalOffset;

    private final float fabDiameter;

    private final float horizontalOffset;

    public BottomBarEdgeTreatment(float fabMargin, float roundedCornerRadius,
            float cradleVerticalOffset, float fabDiameter, float horizontalOffset) {
        this.fabMargin = fabMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        this.cradleVerticalOffset = cradleVerticalOffset;
        this.fabDiameter = fabDiameter;
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        // A zero diameter means there is no button, so the edge stays a single straight line.
        if (fabDiameter == 0f) {
            shapePath.lineTo(length, 0f);
            return;
        }
        float cradleRadius = fabMargin + fabDiameter / 2f;
        float cornerRadius = interpolation * roundedCornerRadius;
        float cradleCenterX = center + horizontalOffset;
        // Blends from cradleRadius at interpolation 0, which yields a flat edge below, to
        // cradleVerticalOffset at 1.
        float depth = interpolation * cradleVerticalOffset + (1f - interpolation) * cradleRadius;
        if (depth >= cradleRadius) {
            shapePath.lineTo(length, 0f);
            return;
        }
        // Each corner circle touches the cradle circle, so their centres are cradleRadius plus
        // cornerRadius apart. Example: margin 4, diameter 56, corner 8, offset 0 and interpolation
        // 1 give radius 32, dy 8, dx about 39.2 and a corner sweep of about 78.5 degrees.
        float centersDistance = cradleRadius + cornerRadius;
        float dy = depth + cornerRadius;
        float dx = (float) Math.sqrt(centersDistance * centersDistance - dy * dy);
        float leftCornerX = cradleCenterX - dx;
        float rightCornerX = cradleCenterX + dx;
        float cornerSweep = (float) Math.toDegrees(Math.atan(dx / dy));
        float cradleStart = 90f - cornerSweep;

        shapePath.lineTo(leftCornerX, 0f);
        shapePath.addArc(leftCornerX - cornerRadius, 0f, leftCornerX + cornerRadius,
                cornerRadius * 2f, 270f, cornerSweep);
        // The cradle circle is centred depth above the edge; the sweep is negative, so the arc
        // runs from the left tangent point down under the button to the right one.
        shapePath.addArc(cradleCenterX - cradleRadius, -cradleRadius - depth,
                cradleCenterX + cradleRadius, cradleRadius - depth,
                180f - cradleStart, cradleStart * 2f - 180f);
        shapePath.addArc(rightCornerX - cornerRadius, 0f, rightCornerX + cornerRadius,
                cornerRadius * 2f, 270f - cornerSweep, cornerSweep);
        shapePath.lineTo(length, 0f);
    }
}
