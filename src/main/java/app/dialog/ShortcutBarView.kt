/*
 * Shows a bar of tappable keyboard shortcuts made of a square category button, a RecyclerView of
 * shortcuts and a small divider. The parts are laid out in a row when the Activity requests
 * portrait and in a column otherwise. Tapping a list item passes that item's reports to
 * BluetoothHidViewModel. The category button lists categories from ItemListViewModel, stores the
 * pick in SettingsStore.keyboardShortcut and reloads the list. onAttachedToWindow wires the
 * listeners, then updates the orientation and loads shortcuts, and showShortcuts switches between
 * a fixed default adapter and the category adapter.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothHidViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.prefs.SettingsStore
import app.shortcut.ItemListViewModel
import app.shortcut.ShortcutAdapter
import app.toolbar.MeasuredViewGroup
import app.ui.UiUtils
import app.ui.shortcut.ShortcutPageHandler
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sysalin.wonderfultouch.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import touchpad.TouchPadContainer

@SuppressLint("ViewConstructor")
class ShortcutBarView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    MeasuredViewGroup(context, null) {

    private val shortcutButton: AppCompatImageView
    /**
     * Both managers are created once and reused, and updateOrientation picks one per orientation.
     */
    private val horizontalLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val verticalLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    /**
     * Holds the current category's shortcuts, and refreshShortcuts and the category dialog replace
     * its contents with setList.
     */
    private val adapter = ShortcutAdapter()
    private val shortcutList: RecyclerView

    /**
     * Touch-setting choice 0 ("default"): the fixed row of copy, paste, cut, undo and the four
     * arrows (the list app.dialog.ShortcutAdapter builds); a tap sends that shortcut's key reports.
     */
    private val defaultAdapter = object : BaseQuickAdapter<TouchPadContainer.ShortcutItem, BaseViewHolder>(
        R.layout.item_shortcut_horizontal,
        app.dialog.ShortcutAdapter(context, null).data.map { it as TouchPadContainer.ShortcutItem }.toMutableList()
    ) {
        override fun convert(holder: BaseViewHolder, item: TouchPadContainer.ShortcutItem) {
            holder.getView<ImageView>(R.id.shortcut_icon).apply {
                setImageResource(item.icon)
                tooltipText = item.title
            }
        }
    }.apply { setOnItemClickListener { _, _, position -> mainViewModel.addReports(data[position].reports) } }

    /** Shows the default row for choice 0, otherwise the remembered category's shortcuts. */
    fun showShortcuts(choice: Int) {
        // Only the adapter is switched, so the layout manager chosen by updateOrientation stays in
        // place.
        shortcutList.adapter = if (choice == 0) defaultAdapter else adapter
        // Choice 0 needs no loading because the default row is built with the view, and any other
        // choice reloads the remembered category.
        if (choice != 0) refreshShortcuts()
    }

    private val pageHandler = ShortcutPageHandler(this, 4)
    @JvmField val divider: View

    /**
     * updateOrientation copies this from the Activity, and only the exact value
     * SCREEN_ORIENTATION_PORTRAIT counts as horizontal, so sensor or unspecified orientations give
     * the vertical layout. If the context is not an Activity, this default stays and the bar stays
     * horizontal.
     */
    var requestedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // 1：快捷按钮占一个正方形；0、2：快捷按钮不占空间
    var placement = 0

    // 主页面 ViewModel
    private val mainViewModel: BluetoothHidViewModel by lazy {
        // The context must be a ViewModelStoreOwner, otherwise the first access throws
        // ClassCastException, and the same owner yields the same shared instance.
        ViewModelProvider(context as ViewModelStoreOwner).get(BluetoothHidViewModel::class.java)
    }
    // 书签 ViewModel
    private val shortcutViewModel : ItemListViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(ItemListViewModel::class.java)
    }

    init {
        // 初始化快捷按钮
        shortcutButton = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_switch_access_shortcut)
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundResource(R.drawable.ripple_icon)
            // This resolves to the bar's addView, since an image view has none, so the children
            // are added in the order button, list, divider.
            addView(this)
            // 设置点击事件
            setOnClickListener {
                onShortcutButtonClicked(context, this)
            }
        }
        shortcutList = RecyclerView(context).apply {
            adapter = this@ShortcutBarView.adapter
            layoutManager = horizontalLayoutManager
            // 使用 setHasFixedSize() 告知 RecyclerView：数据源的改变不会改变 RecyclerView 的宽高；
            // 避免数据源发生改变时，RecyclerView 会重新计算自身的宽高，触发重新计算所有子 View 并重新进行布局的操作；提高效率
            setHasFixedSize(true)
            // 设置 OnScrollChangeListener
            setOnScrollChangeListener(ScrollVisibilityListener(this@ShortcutBarView, this))
            this@ShortcutBarView.addView(this)
        }

        // 初始化分割线 View
        divider = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_divider))
            addView(this)
        }
    }

    /**
     * 加载书签
     */
    fun refreshShortcuts() {
        // 首先，尝试读取上一次选择的类别
        val shortcutPage = SettingsStore.keyboardShortcut.run { preferences.getInt(key, defaultValue) }
        // -1 means no category is remembered, and any other value is used as a category id.
        if (shortcutPage == -1) {
            // 如果没有记住上一次类别的话
            // 读取类别列表
            shortcutViewModel.loadItems { shortcuts ->
                // 并默认选择第一个类别
                if (shortcuts.isNotEmpty()) {
                    // The first loaded item is cast to CategoryEntity and a null id falls back to
                    // 0, while an empty category list leaves the adapter's contents unchanged.
                    val categoryId = (shortcuts[0] as CategoryEntity).id
                    shortcutViewModel.loadPage(categoryId ?: 0) { shortcuts ->
                        // 读取列表数据完成后，设置给adapter，并刷新数据
                        adapter.setList(shortcuts)
                    }
                }
            }
        } else {
            // 显示上一次选择的类别
            shortcutViewModel.loadPage(shortcutPage) { shortcuts ->
                // 读取列表数据完成后，设置给adapter，并刷新数据
                adapter.setList(shortcuts)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 设置空视图
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_small_shortcut_empty_view, this, false).apply {
            // Tapping the empty view writes 0 to appMode on the activity's BluetoothHidViewModel,
            // and nothing happens if the context is not a ViewModelStoreOwner.
            setOnClickListener {
                (context as? ViewModelStoreOwner)?.apply {
                    ViewModelProvider(this).get(BluetoothHidViewModel::class.java).appMode.value = 0
                }
            }
        }
        // The empty view is inflated with this bar as layout parent but not attached to it, and
        // the adapter takes it over.
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { itemAdapter, view, position ->
            onShortcutItemClick(itemAdapter, view, position)
        }

        // 设置观察者
        findViewTreeLifecycleOwner()?.apply {
            SettingsStore.vibrateOn.observe(this) {
                // A null value is ignored and keeps the previous vibrate setting.
                adapter.vibrate = it ?: return@observe
            }
        }

        // 在打开视图时，更新方向变量
        updateOrientation()
        // The orientation is updated first so that the list already has the right layout manager
        // when items arrive.
        refreshShortcuts()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // 布局快捷按钮
        layoutChild(shortcutButton, 0, 0, false)
        // 根据方向布局书签列表和分割线
        if (isHorizontal()) {
            // In a row the list starts at the button's right edge, which is 0 when placement 0 or
            // 2 measured the button as 0 by 0.
            layoutChild(shortcutList, shortcutButton.right, 0, false)
            layoutChild(divider, 0, divider.getCenteredTopInSibling(shortcutList), true)
        } else {
            layoutChild(shortcutList, 0, shortcutButton.bottom, false)
            if (shortcutList == divider.parent) {
                throw IllegalArgumentException("参数应为兄弟 view，不能为父 view")
            }
            // Centres the divider across the list's width and puts its bottom on the list's
            // bottom. For example, a list 120 px wide at left 0 with a 72 px divider gives x =
            // (120 - 72) / 2 = 24.
            layoutChild(divider, shortcutList.left + (shortcutList.measuredWidth - divider.measuredWidth) / 2, shortcutList.bottom - divider.measuredHeight, false)
        }
    }

    /**
     * 根据 Activity 的屏幕方向更新书签列表的排列方向
     */
    fun updateOrientation() {
        (context as? Activity)?.apply {
            this@ShortcutBarView.requestedOrientation = requestedOrientation
            // 切换方向布局
            shortcutList.layoutManager = if (isHorizontal()) horizontalLayoutManager else verticalLayoutManager
            requestLayout()
        }
    }

    // 竖屏时书签栏横向排列
    fun isHorizontal(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the Activity's requested orientation and switches the layout manager to match.
        updateOrientation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets measuredWidth and measuredHeight, and the child specs below are derived from
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val buttonSpec: Int
        val hw: Int
        val hh: Int
        if (isHorizontal()) {
            buttonSpec = makeExactSpec(measuredHeight)
            // With placement 1 the button takes a square of the bar's height. For example, a 1080
            // by 120 bar gives a 120 by 120 button and a 960 by 120 list, while placement 0 or 2
            // gives the list the full 1080.
            hw = if (placement == 1) {
                makeExactSpec(measuredWidth - measuredHeight)
            } else {
                makeExactSpec(measuredWidth)
            }
            divider.measure(makeExactSpec(UiUtils.dpToPx(2)),
                makeExactSpec(UiUtils.dpToPx(24)))
            hh = buttonSpec
        } else {
            buttonSpec = makeExactSpec(measuredWidth)
            // In the vertical case a 120 by 1080 bar with placement 1 gives a 120 by 120 button
            // and a 120 by 960 list.
            hh = if (placement == 1) {
                makeExactSpec(measuredHeight - measuredWidth)
            } else {
                makeExactSpec(measuredHeight)
            }
            divider.measure(makeExactSpec(UiUtils.dpToPx(24)),
                makeExactSpec(UiUtils.dpToPx(2)))
            hw = buttonSpec
        }
        // Any placement other than 0, 1 or 2 leaves the button unmeasured in this pass.
        when (placement) {
            0, 2 -> {
                shortcutButton.measure(makeExactSpec(0), makeExactSpec(0))
            }
            1 -> {
                shortcutButton.measure(buttonSpec, buttonSpec)
            }
        }
        shortcutList.measure(hw, hh)
    }

    fun onShortcutButtonClicked(context: Context, v: View) {
        // The dialog object is itself the callback, so it appears only after the categories have
        // loaded.
        shortcutViewModel.loadItems (CategoryPickerDialog(context, v as AppCompatImageView, this))
    }

    /**
     * A function object that takes the category list, created on each click and bound to the
     * button and bar that asked.
     */
    private class CategoryPickerDialog(
        private val context: Context,
        private val shortcutButton: AppCompatImageView,
        private val shortcutBar: ShortcutBarView
    ) : (List<CategoryEntity>) -> Unit {
        override fun invoke(result: List<CategoryEntity>) {
            // 首先取出所有类别的名称
            val categories = result.map { it.name }.toTypedArray()
            // 显示选择对话框
            MaterialAlertDialogBuilder(context)
                .setTitle(shortcutButton.resources.getString(R.string.please_select_category))
                .setItems(categories) { _, position ->
                    // 记住所选类别
                    SettingsStore.keyboardShortcut.run { preferences.edit().putInt(key, result[position].id ?: 0).apply() }
                    shortcutBar.shortcutViewModel.loadPage(result[position].id ?: 0) { bookmarks ->
                        shortcutBar.adapter.setList(bookmarks)
                    }
                }
                .show()
        }
    }

    /**
     * Serves the category adapter, while the default adapter has its own listener that calls
     * addReports.
     */
    private fun onShortcutItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 点击后，将所点击的书签通知给主页面
        val shortcut = adapter.data[position] as ShortcutEntity
        mainViewModel.submitReports(shortcut.tasks)
    }

    companion object {
        @JvmField
        val `$stable`: Int = 0

        /**
         * Lets code outside the class run a given bar's private click handler.
         */
        fun onShortcutItemClick(shortcutBar: ShortcutBarView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            shortcutBar.onShortcutItemClick(adapter, view, position)
    }
}
