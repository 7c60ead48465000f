/*
 * Measures Compose children for a box-style layout. Every child is measured with the same
 * constraints, and the layout grows from the incoming minimum size to fit the widest and tallest
 * child. Each child is then handed to placeInBox with the final size and the shared alignment.
 * matchParent decides whether children must meet the parent's minimum size or may be smaller.
 */
package layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class BoxMeasurePolicy(
        private val matchParent: Boolean,
        private val alignment: Alignment,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        return if (measurables.isEmpty()) {
            // With no children, the box takes just the minimum size, so constraints of 0..300 by
            // 0..200 give 0x0.
            layout(constraints.minWidth, constraints.minHeight) {}
        } else {
            val childConstraints = if (matchParent) {
                constraints
            } else {
                // Dropping the minimums lets a child measure smaller than the box while keeping
                // the parent's maximums. With matchParent and a 100x100 minimum, every child is
                // measured at least 100x100.
                constraints.copy(minWidth = 0, minHeight = 0)
            }
            when {
                // One child is handled without the array that the general branch needs.
                measurables.size == 1 -> {
                    val measurable = measurables[0]
                    // The result is not used.
                    measurable.matchesParentSize
                    val placeable = measurable.measure(childConstraints)

                    // If minWidth is 50, a 120-wide child gives a 120-wide box, and a 30-wide
                    // child gives 50.
                    val layoutWidth = constraints.minWidth.coerceAtLeast(placeable.width)
                    val layoutHeight = constraints.minHeight.coerceAtLeast(placeable.height)

                    layout(layoutWidth, layoutHeight) {
                        placeInBox(placeable, measurable, layoutDirection, layoutWidth, layoutHeight, alignment)
                    }
                }
                else -> {
                    // Placeables are stored by index, so the placement pass pairs each one with
                    // the measurable at the same position.
                    val placeables = arrayOfNulls<Placeable>(measurables.size)
                    // First measure all children
                    // to get the size of the Box.
                    var layoutWidth = constraints.minWidth
                    var layoutHeight = constraints.minHeight

                    for (i in measurables.indices) {
                        val measurable = measurables[i]
                        // The result is not used.
                        measurable.matchesParentSize
                        val placeable = measurable.measure(childConstraints)
                        placeables[i] = placeable

                        // The size is a running maximum: child widths 40, 90 and 60 with minWidth
                        // 0 end at 90.
                        layoutWidth = layoutWidth.coerceAtLeast(placeable.width)
                        layoutHeight = layoutHeight.coerceAtLeast(placeable.height)
                    }

                    // Then place all children.
                    layout(layoutWidth, layoutHeight) {
                        for (i in placeables.indices) {
                            // The measuring loop filled every index before layout runs, so the !!
                            // holds.
                            val placeable = placeables[i]!!
                            val measurable = measurables[i]
                            placeInBox(placeable, measurable, layoutDirection, layoutWidth, layoutHeight, alignment)
                        }
                    }
                }
            }
        }
    }
}
