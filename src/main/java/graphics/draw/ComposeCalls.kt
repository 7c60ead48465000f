/*
 * Java-callable wrappers for Compose APIs that take inline value classes. Offsets, sizes and
 * colours travel as their packed Long form and are wrapped here before each call, and raw ints
 * become TextOverflow and ClipOp. The file-level suppressions allow constructors and members that
 * Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:JvmName("ComposeCalls")

package graphics.draw

import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * Adds two packed offsets component-wise. Example: packed (1, 2) plus packed (3, 4) returns packed
 * (4, 6).
 */
fun offsetPlus(offset: Long, other: Long): Long = (Offset(offset) + Offset(other)).packedValue

fun notifySelectionUpdateStart(
    registrar: SelectionRegistrar,
    layoutCoordinates: LayoutCoordinates,
    startPosition: Long,
    adjustment: SelectionAdjustment
) = registrar.notifySelectionUpdateStart(layoutCoordinates, Offset(startPosition), adjustment)

fun notifySelectionUpdate(
    registrar: SelectionRegistrar,
    layoutCoordinates: LayoutCoordinates,
    newPosition: Long,
    previousPosition: Long,
    isStartHandle: Boolean,
    adjustment: SelectionAdjustment
): Boolean = registrar.notifySelectionUpdate(
    layoutCoordinates, Offset(newPosition), Offset(previousPosition), isStartHandle, adjustment
)

fun layoutWidth(result: TextLayoutResult): Int = result.size.width

fun layoutHeight(result: TextLayoutResult): Int = result.size.height

/**
 * Compares the overflow with the TextOverflow wrapped around the given int, so callers pass the
 * raw value.
 */
fun overflowEquals(input: TextLayoutInput, overflow: Int): Boolean = input.overflow == TextOverflow(overflow)

fun rect(offset: Long, size: Long): Rect = Rect(Offset(offset), Size(size))

fun clipRect(canvas: Canvas, rect: Rect, clipOp: Int) = canvas.clipRect(rect, ClipOp(clipOp))

/**
 * Returns the colour's raw bits; toLong keeps the bit pattern, and paint turns it back with
 * toULong.
 */
fun textColor(style: TextStyle): Long = style.color.value.toLong()

fun paint(paragraph: Paragraph, canvas: Canvas, color: Long, shadow: Shadow?, decoration: TextDecoration?) =
    paragraph.paint(canvas, Color(color.toULong()), shadow, decoration)
