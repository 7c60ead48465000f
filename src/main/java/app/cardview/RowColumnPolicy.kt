/*
 * Wraps Compose's internal rowColumnMeasurePolicy so callers pass the spacing as a plain Float,
 * which is read as dp, so 8f becomes 8.dp. The file-level Suppress lets this code reach that
 * internal function; the other arguments pass through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.cardview

import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun rowColumnMeasurePolicy(
    orientation: LayoutOrientation,
    arrangement: (Int, IntArray, LayoutDirection, Density, IntArray) -> Unit,
    arrangementSpacing: Float,
    crossAxisSize: SizeMode,
    crossAxisAlignment: CrossAxisAlignment
): MeasurePolicy = androidx.compose.foundation.layout.rowColumnMeasurePolicy(
    orientation, arrangement, arrangementSpacing.dp, crossAxisSize, crossAxisAlignment
)
