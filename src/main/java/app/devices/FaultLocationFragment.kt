/*
 * Shows a bottom-sheet dialog listing fault titles with their explanations. onViewCreated puts
 * rounded shape drawables behind two containers. It then registers a slide callback that uses the
 * sheet's slide offset to drive the foreground card's shape interpolation and offset, and then the
 * title bar's top padding and color. A two-type adapter renders alternating title and content
 * rows, and a scroll listener raises the title bar while the list is off its top.
 */
package app.devices

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseFragment
import app.ui.UiUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter as MultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysalin.wonderfultouch.R
import com.sysalin.wonderfultouch.view.StatusBarView
import com.chad.library.adapter.base.entity.MultiItemEntity as FaultItem
import com.google.android.material.shape.MaterialShapeDrawable as ShapeDrawable

class FaultLocationFragment : BaseFragment(R.layout.fragment_fault_location) {
    // 创建背景
    private val backgroundDrawable by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE adds no locking, so this must only be read on one thread;
        // requireContext throws if it is first read while detached.
        ShapeDrawable().apply {
            fillColor = ColorStateList.valueOf(
                UiUtils.getColor(
                    R.color.purple_800,
                    requireContext()
                )
            )
            elevation = UiUtils.dpToPx(8).toFloat()
            // Lets the 8dp elevation feed the theme's elevation overlay, which can tint the fill
            // color.
            initializeElevationOverlay(requireContext())
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(UiUtils.dpToPx(16).toFloat()).setTopRightCornerSize(UiUtils.dpToPx(16).toFloat())
                .setBottomLeftCornerSize(UiUtils.dpToPx(16).toFloat()).setBottomRightCornerSize(UiUtils.dpToPx(16).toFloat())
                .build()
        }
    }

    // 创建前景
    private val foregroundDrawable by lazy(LazyThreadSafetyMode.NONE) {
        ShapeDrawable().apply {
            // 获取背景色"colorBackground"
            val backgroundColorValue = TypedValue()
            // With resolveRefs true, data holds the resolved color rather than a reference id.
            requireContext().theme.resolveAttribute(
                android.R.attr.colorBackground,
                backgroundColorValue,
                true
            )
            fillColor = ColorStateList.valueOf(backgroundColorValue.data)
            elevation = UiUtils.dpToPx(16).toFloat()
            setShadowCompatibilityMode(1)
            initializeElevationOverlay(requireContext())
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(UiUtils.dpToPx(16).toFloat()).setTopRightCornerSize(UiUtils.dpToPx(16).toFloat())
                .setBottomLeftCornerSize(UiUtils.dpToPx(16).toFloat()).setBottomRightCornerSize(UiUtils.dpToPx(16).toFloat())
                .build()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.background_container)!!.background = backgroundDrawable
        val foregroundContainer = view.findViewById<View>(R.id.foreground_container)!!
        foregroundContainer.background = foregroundDrawable
        // Captured once so onSlide can scale it from this layout value down to zero and back.
        val foreground_start_tran_y = foregroundContainer.translationY
        val titleContainer = view.findViewById<View>(R.id.tv_title_container)!!
        // The base padding is saved so each slide sets padding from it instead of adding onto the
        // last value.
        val titleContainer_paddingTop = titleContainer.paddingTop
        val argbEvaluator = ArgbEvaluator()
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        val statusBarHeight = StatusBarView.getStatusBarHeight(requireContext())
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets 0 to 0.25 map to 1 down to 0: when collapsed the card keeps full shape
                // interpolation and its start offset, and by a quarter open both reach 0.
                val alpha = UiUtils.mapRange(slideOffset, 0f, 0.25f, 1f, 0f)
                foregroundDrawable.interpolation = alpha
                foregroundContainer.translationY = foreground_start_tran_y * alpha

                // Offsets 0.25 to 0.9 map to 0 to 1, so the title bar changes only after the card
                // has settled; at progress 0.5 with a 75 px status bar, top padding grows by 37 px
                // after truncation.
                val progress = UiUtils.mapRange(slideOffset, 0.25f, 0.9f, 0f, 1f)
                titleContainer.setPadding(
                    titleContainer.paddingLeft,
                    titleContainer_paddingTop + (statusBarHeight * progress).toInt(),
                    titleContainer.paddingRight,
                    titleContainer.paddingBottom
                )
                // ArgbEvaluator blends each channel and returns Any, hence the cast; progress 0
                // gives transparent and 1 gives solid purple_800.
                titleContainer.setBackgroundColor(
                    argbEvaluator.evaluate(
                        progress,
                        UiUtils.getColor(R.color.transparent, requireContext()),
                        UiUtils.getColor(R.color.purple_800, requireContext())
                    ) as Int
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }
        })
        val faultAdapter = FaultAdapter()
        // Order is display order: each title directly precedes its content, five pairs in all.
        val list = mutableListOf<FaultItem>(
            TitleItem(R.string.fault_t1),
            ContentItem(R.string.fault_q1),
            TitleItem(R.string.fault_t2),
            ContentItem(R.string.fault_q2),
            TitleItem(R.string.fault_t3),
            ContentItem(R.string.fault_q3),
            TitleItem(R.string.fault_t4),
            ContentItem(R.string.fault_q4),
            TitleItem(R.string.fault_t5),
            ContentItem(R.string.fault_q5),
        )
        faultAdapter.setNewData(list)
        val rv_faultLocation = view.findViewById<RecyclerView>(R.id.rv_fault_location)!!
        rv_faultLocation.adapter = faultAdapter

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val canScrollUp = recyclerView.canScrollVertically(-1) // 检查是否可以向上滚动
                // The 8dp elevation shows a shadow under the title only while rows are hidden
                // above; at the top it lies flat.
                titleContainer.elevation = UiUtils.dpToPx(if (canScrollUp) 8 else 0).toFloat()
            }
        }
        rv_faultLocation.addOnScrollListener(onScrollListener)
    }

    class FaultAdapter : MultiItemAdapter<FaultItem, BaseViewHolder>() {
        /**
         * These ids must match the itemType getters of TitleItem (0) and ContentItem (1).
         */
        init {
            // title: 0 , content: 1
            addItemType(0, R.layout.item_fault_title)
            addItemType(1, R.layout.item_fault_section)
        }

        /**
         * The layout was chosen from itemType, so each branch only touches the view id present in
         * that item's layout; other entity types are left unbound.
         */
        override fun convert(holder: BaseViewHolder, item: FaultItem) {
            when (item) {
                is TitleItem -> {
                    holder.getView<TextView>(R.id.fault_title).setText(item.titleRes)
                }

                is ContentItem -> {
                    holder.getView<TextView>(R.id.fault_content).setText(item.contentRes)
                }

                else -> {}
            }
        }
    }

    /**
     * Holds only a string resource id; the text is resolved when the row is bound.
     */
    class TitleItem(val titleRes: Int) : FaultItem {
        override val itemType: Int get() = 0
    }

    /**
     * Same as TitleItem but with type 1, which selects item_fault_section.
     */
    class ContentItem(val contentRes: Int) : FaultItem {
        override val itemType: Int get() = 1
    }
}
