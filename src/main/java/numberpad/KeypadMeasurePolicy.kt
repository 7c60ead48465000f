/*
 * Places children on a four-column grid of square cells, each one key plus one gap in pixels; each
 * child is measured unconstrained, spans whole cells, and takes the first free slot in row-major
 * order.
 */
package numberpad

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class KeypadMeasurePolicy(val keySize: Float, val spacing: Float) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val key = keySize.dp.roundToPx()
        val gap = spacing.dp.roundToPx()
        val cell = key + gap
        val placeables = measurables.map { it.measure(Constraints()) }
        val taken = mutableSetOf<Pair<Int, Int>>()
        val positions = placeables.map { placeable ->
            val columnSpan = ((placeable.width + gap).toFloat() / cell).roundToInt().coerceAtLeast(1)
            val rowSpan = ((placeable.height + gap).toFloat() / cell).roundToInt().coerceAtLeast(1)
            // The search restarts at slot 0 for each child, so a later small child can fill a hole
            // left earlier.
            var index = 0
            while ((index % COLUMNS) + columnSpan > COLUMNS ||
                (0 until columnSpan).any { c -> (0 until rowSpan).any { r -> (index % COLUMNS + c to index / COLUMNS + r) in taken } }
            ) {
                index++
            }
            val column = index % COLUMNS
            val row = index / COLUMNS
            for (c in 0 until columnSpan) for (r in 0 until rowSpan) taken.add(column + c to row + r)
            column * cell to row * cell
        }
        val rows = (taken.maxOfOrNull { it.second } ?: -1) + 1
        val width = COLUMNS * cell - gap
        // With no children rows is 0 and the height would be minus one gap, so it is clamped to 0.
        val height = (rows * cell - gap).coerceAtLeast(0)
        return layout(width, height) {
            placeables.forEachIndexed { i, placeable ->
                placeable.placeRelative(positions[i].first, positions[i].second)
            }
        }
    }

    companion object {
        const val COLUMNS = 4
    }
}
