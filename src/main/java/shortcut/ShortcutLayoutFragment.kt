/*
 * Builds a bottom-sheet page for choosing how shortcuts are laid out. Two lazily built rounded
 * shape drawables back the background and foreground containers. As the sheet slides, a callback
 * uses the slide offset to flatten and move the foreground and to pad and tint the title bar. Six
 * label strings feed a nested adapter, which marks the row whose index equals the layoutType of
 * the view model's selected item.
 */
package shortcut

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.sysalin.wonderfultouch.R
import com.sysalin.wonderfultouch.view.StatusBarView
import app.ui.BaseFragment
import app.ui.shortcut.ShortcutPageHandler
import app.shortcut.ItemListViewModel
import app.ui.UiUtils
import app.ui.UiUtils.dpToPx as dpToPxInt
import app.ui.UiUtils.getColor
import app.ui.UiUtils.mapRange

/**
 * UiUtils.dpToPx returns an Int, and MaterialShapeDrawable corner sizes take floats.
 */
private fun dpToPx(dp: Int): Float = dpToPxInt(dp).toFloat()

class ShortcutLayoutFragment : BaseFragment(R.layout.fragment_shortcut_layout_setting) {

    // This holds a color resource id, not a color value: getColor resolves it for the drawables,
    // and setTextColorRes takes it as is.
    private val accentColor = R.color.color_yellow_900

    private val viewModel: ItemListViewModel by lazy { UiUtils.getFragmentViewModelOwner(this).settingsStore }

    // Built on first use in onViewCreated; requireContext throws if the fragment is not attached
    // by then.
    private val backgroundDrawable by lazy(LazyThreadSafetyMode.NONE) {
        val context = requireContext()
        MaterialShapeDrawable().apply {
            setFillColor(ColorStateList.valueOf(getColor(accentColor, context)))
            setCornerSize(dpToPx(8))
            initializeElevationOverlay(requireContext())
            // Only the top corners are raised to 16dp, so the bottom corners keep the 8dp set
            // above.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(dpToPx(16))
                .setTopRightCornerSize(dpToPx(16))
                .build()
        }
    }

    private val foregroundDrawable by lazy(LazyThreadSafetyMode.NONE) {
        val context = requireContext()
        MaterialShapeDrawable().apply {
            val typedValue = TypedValue()
            // The fill follows the theme's colorBackground; resolveRefs true makes typedValue.data
            // the final color rather than a reference.
            context.theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)
            setFillColor(ColorStateList.valueOf(typedValue.data))
            setCornerSize(dpToPx(16))
            setShadowCompatibilityMode(1)
            initializeElevationOverlay(requireContext())
            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(dpToPx(16))
                .setTopRightCornerSize(dpToPx(16))
                .build()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.background_container).background = backgroundDrawable
        view.requireViewById<View>(R.id.foreground_container).also {
            it.background = foregroundDrawable
        }.apply {
            // The starting translationY is captured once, so the slide scales from the original
            // offset rather than from the last frame.
            val foreTranslationY = translationY
            val titleContainer = view.requireViewById<View>(R.id.tv_title_container)
            val windowPaddingTop = titleContainer.paddingTop
            val argbEvaluator = ArgbEvaluator()
            // The fragment must be shown in a dialog that has a design_bottom_sheet view, or the
            // !! throws.
            val behavior = BottomSheetBehavior.from(dialog?.findViewById<View>(R.id.design_bottom_sheet)!!)
            val statusBarHeight = StatusBarView.getStatusBarHeight(requireContext())

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {}
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // mapRange gets the input span 0 to 0.25 and the output span 1 to 0, and
                        // the result drives both the corner interpolation and the foreground
                        // offset.
                        val foregroundAlpha = mapRange(slideOffset, 0f, 0.25f, 1f, 0f)
                        // MaterialShapeDrawable scales its corner sizes by interpolation, so 1
                        // keeps the full rounding and 0 squares the corners.
                        foregroundDrawable.interpolation = foregroundAlpha
                        // With an original offset of 40px and a foregroundAlpha of 0.5, the
                        // foreground sits at 20px.
                        translationY = foregroundAlpha * foreTranslationY
                        val offset = mapRange(slideOffset, 0.25f, 0.9f, 0f, 1f)
                        // The top padding is windowPaddingTop plus a share of the status bar: 8px
                        // padding, a 24px status bar and an offset of 0.5 give 20px.
                        titleContainer.setPadding(
                            titleContainer.paddingLeft,
                            (statusBarHeight * offset).toInt() + windowPaddingTop,
                            titleContainer.paddingRight,
                            titleContainer.paddingBottom
                        )
                        // The title blends from transparent to the accent by the same offset;
                        // ArgbEvaluator returns Any, hence the cast to Int.
                        argbEvaluator.evaluate(
                            offset,
                            getColor(R.color.transparent, requireContext()),
                            getColor(accentColor, requireContext())
                        ).also { titleContainer.setBackgroundColor(it as Int) }
                    }
                })
        }

        // The list order defines the layout index: convert compares each string's position with
        // the selected item's layoutType.
        mutableListOf(
            R.string.shortcut_layout_0,
            R.string.shortcut_layout_1,
            R.string.shortcut_layout_2,
            R.string.shortcut_layout_3,
            R.string.shortcut_layout_4,
            R.string.shortcut_layout_5
        ).let { ShortcutLayoutAdapter(it, this) }
            .also { view.requireViewById<RecyclerView>(R.id.rv_shortcut_layout).adapter = it }
    }

    // Keeps the list it was given, so convert can turn an item back into its position.
    class ShortcutLayoutAdapter(private val list: MutableList<Int>, private val fragment: ShortcutLayoutFragment) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_shortcut_layout_setting, null) {

        init {
            // The listener and data are set in init, before any row is bound.
            setOnItemClickListener(ShortcutPageHandler(fragment, 8))
            setNewInstance(list)
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            // A string not in the list gives -1, and the row is left as it is.
            list.indexOf(item).takeIf { index ->
                index >= 0
            }?.let { index ->
                holder.run {
                    setText(R.id.shortcut_layout_description, item)
                    // With no selected item, no row counts as selected.
                    val selected = fragment.viewModel.selectedItem.value?.let { it.layoutType == index }
                        ?: false
                    setTextColorRes(R.id.shortcut_layout_description,
                        if (selected) fragment.accentColor else R.color.white)
                    setVisible(R.id.iv_shortcut_layout_select, selected)
                }
            }
        }

    }

}
