/*
 * Shows the categories in a bottom sheet, where they can be reordered by dragging, selected by
 * long press, and added or renamed through a name dialog. onViewCreated ties the sheet's slide to
 * the two rounded backgrounds and the title bar, attaches CategoryAdapter with the drag callback,
 * and observes the view model's items and selectedItem. Dragging reorders adapter.data in place;
 * when the drag ends, the whole list is saved off the main thread and posted back to items, which
 * refills the adapter. The view model is the shared state, and the adapter reads the selection
 * from it on every bind.
 */
package app.shortcut

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sysalin.wonderfultouch.R
import com.sysalin.wonderfultouch.view.StatusBarView
import app.db.migration.CategoryEntity
import app.ui.shortcut.ShortcutPageHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.UiUtils
import java.util.Collections

class CategoryManageFragment : BaseFragment(R.layout.fragment_category_manage) {
    /**
     * Shared with the adapter and the drag callback through their owner reference, and resolved on
     * first access, so the fragment must be attached by then.
     */
    val viewModel: ItemListViewModel by lazy { UiUtils.getFragmentViewModelOwner(this).getSettingsStore() }

    /**
     * Lazy without locking, so it must only be touched from the main thread, and only after attach
     * because it calls requireContext. All corners start at 8dp and only the top two are raised to
     * 16dp, so the bottom corners stay at 8dp.
     */
    private val backgroundDrawable: MaterialShapeDrawable by lazy(LazyThreadSafetyMode.NONE) {
        MaterialShapeDrawable().apply {
            setFillColor(ColorStateList.valueOf(UiUtils.getColor(R.color.teal_700, requireContext())))
            setCornerSize(UiUtils.dpToPx(8).toFloat())
            initializeElevationOverlay(requireContext())
            shapeAppearanceModel = ShapeAppearanceModel.Builder(shapeAppearanceModel).apply {
                setTopLeftCornerSize(UiUtils.dpToPx(16).toFloat())
                setTopRightCornerSize(UiUtils.dpToPx(16).toFloat())
            }.build()
            invalidateSelf()
        }
    }

    /**
     * Filled with the theme's colorBackground, with all four corners at 16dp; onSlide drives its
     * interpolation, which flattens or restores these corners.
     */
    private val foregroundDrawable: MaterialShapeDrawable by lazy(LazyThreadSafetyMode.NONE) {
        MaterialShapeDrawable().apply {
            setFillColor(ColorStateList.valueOf(
                TypedValue().also { tv ->
                    requireContext().theme.resolveAttribute(android.R.attr.colorBackground, tv, true)
                }.data
            ))

            setCornerSize(UiUtils.dpToPx(16).toFloat())
            setShadowCompatibilityMode(1)
            initializeElevationOverlay(requireContext())
            shapeAppearanceModel = ShapeAppearanceModel.Builder(shapeAppearanceModel).apply {
                setTopLeftCornerSize(UiUtils.dpToPx(16).toFloat())
                setTopRightCornerSize(UiUtils.dpToPx(16).toFloat())
            }.build()
            invalidateSelf()
        }
    }

    /**
     * Swipe flags are 0, so only the drag directions passed in are active and onSwiped is never
     * reached.
     */
    private class CategoryDragCallback(
        dragFlag: Int,
        private val adapter: CategoryAdapter,
        private val owner: CategoryManageFragment
    ) : ItemTouchHelper.SimpleCallback(dragFlag, 0) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition

            // Move the item step by step, swapping the stored order values along with the positions
            if (fromPos < toPos) {
                // Each step swaps one neighbouring pair and also exchanges their sortValue, so
                // every position keeps the sort value it had. Example: with A(0), B(1), C(2), a
                // drag from 0 to 2 gives B(0), A(1), C(2) after i=0 and B(0), C(1), A(2) after
                // i=1.
                for (i in fromPos until toPos) {
                    Collections.swap(adapter.data, i, i + 1)
                    val item1 = adapter.data[i]
                    val item2 = adapter.data[i + 1]
                    val tempOrder = item1.sortValue
                    item1.sortValue = item2.sortValue
                    item2.sortValue = tempOrder
                }
            } else {
                for (i in fromPos downTo toPos + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                    val item1 = adapter.data[i]
                    val item2 = adapter.data[i - 1]
                    val tempOrder = item1.sortValue
                    item1.sortValue = item2.sortValue
                    item2.sortValue = tempOrder
                }
            }

            adapter.notifyItemMoved(fromPos, toPos)
            return true
        }

        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) {
            // Undoes the lift applied in onSelectedChanged, so recycled rows do not keep the
            // scale, offset or fade.
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.apply {
                scaleX = 1f
                scaleY = 1f
                translationY = 0f
                alpha = 1f
            }

            // Runs after every drag, including one that moved nothing, and saves the full list
            // each time.
            val items = adapter.data

            val viewModel = owner.viewModel
            // Saved on the IO dispatcher with the view model's exception handler;
            // saveCategoryOrder then posts the list back to items, which refills the adapter.
            viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
                viewModel.saveCategoryOrder(items)
            }
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // A null holder makes this return early. 2 is ItemTouchHelper's drag state, for which
            // the row is enlarged, lowered by 8dp and half faded.
            with(viewHolder?.itemView ?: return) {
                if (actionState == 2) {
                    scaleX = 1.03f
                    scaleY = 1.03f
                    translationY = UiUtils.dpToPx(8).toFloat()
                    alpha = 0.5f
                }
            }
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val backgroundContainer = view.findViewById<View>(R.id.background_container)!!
        backgroundContainer.background = backgroundDrawable
        val foregroundContainer = view.findViewById<View>(R.id.foreground_container)!!
        foregroundContainer.background = foregroundDrawable
        // The container's starting translation and the title's top padding are read once here, so
        // every slide computes from these originals and not from values an earlier slide already
        // changed.
        val foregroundTargetTranslation = foregroundContainer.translationY
        val titleContainer = view.findViewById<View>(R.id.tv_title_container)!!
        val titleTargetPadding = titleContainer.paddingTop
        val argbEvaluator = ArgbEvaluator()

        // The fragment has to be shown in a dialog whose content holds design_bottom_sheet;
        // otherwise the !! throws.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val maxPadding = StatusBarView.getStatusBarHeight(requireContext())

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) = Unit

            override fun onSlide(sheet: View, slideOffset: Float) {
                // Slide offsets 0 to 0.25 are passed to be mapped onto 1 down to 0. The result
                // sets the drawable's corner interpolation and scales the stored translation, so
                // at 1 the container keeps its layout offset and at 0 it sits at 0.
                val foregroundTranslationDelta = UiUtils.mapRange(slideOffset, 0f, 0.25f, 1f, 0f)
                foregroundDrawable.setInterpolation(foregroundTranslationDelta)
                foregroundContainer.translationY = foregroundTranslationDelta * foregroundTargetTranslation
                // Offsets 0.25 to 0.9 drive the title from 0 to 1. With a 24px status bar, a delta
                // of 0.5 adds 12px of top padding and blends the background halfway from
                // transparent to teal_700.
                val titlePaddingDelta = UiUtils.mapRange(slideOffset, 0.25f, 0.9f, 0f, 1f)
                val titlePadding = (titlePaddingDelta * maxPadding).toInt()
                titleContainer.setPadding(
                    titleContainer.paddingLeft,
                    titleTargetPadding + titlePadding,
                    titleContainer.paddingRight,
                    titleContainer.paddingBottom
                )

                val color = argbEvaluator.evaluate(
                    titlePaddingDelta,
                    UiUtils.getColor(R.color.transparent, requireContext()),
                    UiUtils.getColor(R.color.teal_700, requireContext())
                ) as Int
                titleContainer.setBackgroundColor(color)
            }
        })

        val adapter = CategoryAdapter(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_category)!!
        recyclerView.adapter = adapter

        ItemTouchHelper(CategoryDragCallback(DRAG_FLAGS, adapter, this)).attachToRecyclerView(recyclerView)

        // Each emission replaces the whole adapter list, including the list that is posted after a
        // drag is saved.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }

        // convert reads the selection from the view model, so every row is rebound to move the
        // check mark and the colour.
        viewModel.selectedItem.observe(viewLifecycleOwner) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        view.findViewById<View>(R.id.iv_add_category)!!.setOnClickListener {
            showCategoryDialog(ADD, null)
        }
    }

    /**
     * type is ADD or EDIT. category is null when adding, and when editing it supplies the starting
     * text.
     */
    fun showCategoryDialog(type: Int, category: CategoryEntity?) {
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.layout_add_category, null)

        val textInputLayout = content.findViewById<TextInputLayout>(R.id.category_name)!!
        val editText = content.findViewById<TextInputEditText>(R.id.category_name_edit)!!

        if (type == EDIT) {
            editText.setText(category?.name ?: "")
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                // Flags names longer than MAX_LIMIT while the user types, but does not disable the
                // confirm button.
                if ((editable?.length ?: 0) > MAX_LIMIT) {
                    textInputLayout.error = requireContext().resources.getString(R.string.name_too_long)
                } else {
                    textInputLayout.error = null
                }
            }
        })

        editText.requestFocus()

        with(MaterialAlertDialogBuilder(requireContext())) {
            setView(content)

            setTitle(if (type == ADD) R.string.add_category else R.string.edit_category)

            setNegativeButton(R.string.cancel) { _, _ -> }

            setPositiveButton(R.string.confirm) { _, _ ->
                val name = editText.text.toString()
                // Confirm still closes the dialog. A name over MAX_LIMIT is dropped without being
                // saved, while an empty name passes this check.
                if (name.length <= MAX_LIMIT) {
                    viewModel.addCategory(name, category, type != ADD)
                }
            }

            create().apply {
                setOnDismissListener {
                    requireContext().getSystemService(InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                setOnShowListener {
                    requireContext().getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
                show()
            }
        }
    }

    class CategoryAdapter(private val owner: CategoryManageFragment)
        : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.item_category_manage) {

        init {
            // The more button on each row is handed to ShortcutPageHandler together with this
            // adapter, the tapped view and the position.
            addChildClickViewIds(R.id.iv_category_more)
            setOnItemChildClickListener { _, view, pos ->
                when (view.id) {
                    R.id.iv_category_more -> ShortcutPageHandler(owner, 5).onItemChildClick(this, view, pos)
                }
            }

            // Long press selects the row only when its id differs from the current selection, and
            // returns false so the press is not reported as consumed.
            setOnItemLongClickListener { _, _, pos ->
                if (owner.viewModel.selectedItem.value?.id != data[pos].id) {
                    owner.viewModel.setSelected(data[pos])
                }
                false
            }
        }

        override fun convert(
            holder: BaseViewHolder,
            item: CategoryEntity
        ) {
            // Selection is matched by id, so a row still shows as selected after the list is
            // reloaded with new objects.
            val isSelected = item.id == owner.viewModel.selectedItem.value?.id
            holder.setText(R.id.tv_category_name, item.name)
                .setTextColorRes(R.id.tv_category_name, if (isSelected) R.color.teal_700 else R.color.white)
                .setVisible(R.id.iv_category_select, isSelected)
        }
    }

    companion object {
        private const val ADD = 0
        private const val EDIT = 1
        const val DRAG_FLAGS = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        /**
         * The longest category name, in characters, that the dialog will save.
         */
        private const val MAX_LIMIT = 20
        const val ORDER_START = 0
        const val `$stable` = 0
    }
}
