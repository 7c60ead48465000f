/*
 * Gives custom ViewGroups shared helpers for measuring and placing children: measure specs taken
 * from a child's layout params, absolute placement from a left offset or mirrored from the right
 * edge, and centering arithmetic. The group's own measured size must be set before MATCH_PARENT
 * children are measured. Each child must be measured before it is placed, since placement and
 * centering read measured sizes.
 */
package app.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 带有测量和布局效果的 ViewGroup 模板
 *
 */
abstract class MeasuredViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Returns the child's whole horizontal footprint: measured width plus start and end margins.
     * Margins count as 0 without MarginLayoutParams, so a 100 px child with margins 8 and 12 gives
     * 120.
     */
    fun View.getHorizontalMarginSum(): Int =
        this.measuredWidth +
            ((this.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) +
            ((this.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)

    /**
     * Vertical counterpart: measured height plus top and bottom margins, or just the height
     * without MarginLayoutParams.
     */
    fun View.getVerticalMarginSum(): Int =
        this.measuredHeight +
            ((this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
            ((this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)

    fun makeExactSpec(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    fun makeAtMostSpec(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST)

    /**
     * Width spec follows layoutParams.width, while the height spec comes from getChildHeightSpec.
     * MATCH_PARENT copies this group's current measuredWidth, so that must already be set.
     */
    fun View.measureChildWidth() {
        val parentWidthSpec = when (layoutParams.width) {
            LayoutParams.WRAP_CONTENT -> makeAtMostSpec(LayoutParams.WRAP_CONTENT)
            LayoutParams.MATCH_PARENT -> makeExactSpec(this@MeasuredViewGroup.measuredWidth)
            // A width of 0 is rejected with an exception, so subclasses must measure such children
            // themselves.
            0 -> throw IllegalAccessException("Need special treatment for $this")
            else -> makeExactSpec(layoutParams.width)
        }
        measure(parentWidthSpec, this@MeasuredViewGroup.getChildHeightSpec(this, this@MeasuredViewGroup))
    }

    /**
     * Mirrors measureChildWidth for height: MATCH_PARENT takes parent.measuredHeight, and a height
     * of 0 throws.
     */
    fun getChildHeightSpec(child: View, parent: ViewGroup) = when {
        child.layoutParams.height == LayoutParams.MATCH_PARENT -> makeExactSpec(parent.measuredHeight)
        child.layoutParams.height == LayoutParams.WRAP_CONTENT -> makeAtMostSpec(LayoutParams.WRAP_CONTENT)
        child.layoutParams.height == 0 -> throw IllegalAccessException("Need special treatment for $child")
        else -> makeExactSpec(child.layoutParams.height)
    }

    fun layoutChild(child: View, left: Int, top: Int) = layoutChild(child, left, top, false)

    fun layoutChild(child: View, left: Int, fromEnd: Boolean) = layoutChild(child, left, 0, fromEnd)

    @JvmName("measureChildWidthOf")
    fun measureChildWidth(child: View) = child.measureChildWidth()

    /**
     * With alignRight, left is read as the gap from this group's right edge. In a 1080 px group, a
     * 300 px child with offset 24 gets x = 756. The three-argument overload then places it
     * unaligned.
     */
    fun layoutChild(child: View, left: Int, top: Int, alignRight: Boolean) {
        if (alignRight) {
            layoutChild(child, this@MeasuredViewGroup.measuredWidth - left - child.measuredWidth, top)
        } else {
            // Bounds come from the child's measured size, so a child not yet measured is laid out
            // with zero width and height.
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    /**
     * Top offset that centers this view in its parent: a 50 px child in a 200 px parent gives 75.
     * It needs a ViewGroup parent, or the cast fails.
     */
    fun View.getVerticalCenterOffset() = ((this.parent as ViewGroup).measuredHeight - this.measuredHeight) / 2

    /**
     * Top that centers this view on a sibling's current top: sibling top 40 and height 100 with
     * this 60 tall gives 60. Passing the parent throws IllegalArgumentException.
     */
    fun View.getCenteredTopInSibling(sibling: View): Int =
        run { require(sibling != this.parent) { "参数应为兄弟 view，不能为父 view" }; sibling.top } +
            (sibling.measuredHeight - this.measuredHeight) / 2

    companion object {
        /**
         * When bit 4 of mask is set, alignRight is replaced with false. marker is ignored.
         */
        @JvmStatic
        fun `layoutChild$default`(group: MeasuredViewGroup, child: View, left: Int, top: Int, alignRight: Boolean, mask: Int, marker: Any?) =
            group.layoutChild(child, left, top, if (mask and 4 != 0) false else alignRight)

        /**
         * Forwards unchanged to the function above.
         */
        @JvmStatic
        fun layoutChildDefault(group: MeasuredViewGroup, child: View, left: Int, top: Int, alignRight: Boolean, mask: Int, marker: Any?) =
            `layoutChild$default`(group, child, left, top, alignRight, mask, marker)
    }
}
