/*
 * Hosts a shortcut panel, a touch view and the keys of a keyboard layout in one custom view group,
 * and sizes and places them itself. onMeasure picks a layout from the view's aspect ratio and
 * derives a unit key size from it. displayMode then decides whether only the touch view (1) or
 * only the keys (0) are measured and laid out. onLayout pins the panel at the origin and either
 * centres the touch view in the remaining area or flows the keys row by row. Panel clicks are
 * wired on each attach and go to the companion handlers, which act through the lazily created view
 * models.
 */
package app.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.bluetooth.BluetoothHidViewModel
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.prefs.SettingsStore
import app.shortcut.ItemListViewModel
import app.shortcut.KeyView
import app.shortcut.KeyboardLayout
import app.shortcut.ToggleKeyView
import app.toolbar.MeasuredViewGroup
import app.toolbar.MouseTouchView
import app.ui.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class KeyboardView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : MeasuredViewGroup(context, null, defStyleAttr) {
	@JvmField val shortcutPanel: ShortcutView
	private val numpadView: MouseTouchView
	private val viewModel: BluetoothHidViewModel by lazy(KeyboardStateLambda(this))
	private val shortcutViewModel: ItemListViewModel by lazy(KeyboardModeLambda(this))
	private val soundEffectViewModel: SoundEffectViewModel by lazy(KeyboardSoundLambda(this))
	
	/**
	 * A stored category id of -1 falls back to the first loaded category, with a null id read as
	 * 0. If there are no categories, nothing is loaded and the adapter keeps its current list.
	 */
	fun refreshShortcuts() {
		val categoryId = SettingsStore.shortcutInKeyboard.run { preferences.getInt(key, defaultValue) }
		if (categoryId == -1) {
			// 未选择分类时，加载第一个分类的快捷键
			shortcutViewModel.loadItems { items ->
				if (items.isNotEmpty()) {
					val firstId = (items[0] as CategoryEntity).id ?: 0
					shortcutViewModel.loadPage(firstId) { shortcutPanel.shortcutAdapter.setList(it) }
				}
			}
		} else {
			shortcutViewModel.loadPage(categoryId) { items ->
				shortcutPanel.shortcutAdapter.setList(items)
			}
		}
	}

	/**
	 * Listeners are set again on every attach, and shortcuts are reloaded each time. The close and
	 * mouse buttons share onModeClick, so either one toggles the same state.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		shortcutPanel.shortcutAdapter.setOnItemClickListener { adapter, view, position ->
			onShortcutItemClick(this, adapter, view, position)
		}
		shortcutPanel.switchShortcutButton.setOnClickListener { onShortcutListClick(this, it) }
		shortcutPanel.closeButton.setOnClickListener { onModeClick(this, it) }
		shortcutPanel.mouseButton.setOnClickListener { onModeClick(this, it) }
		refreshShortcuts()
	}

	var contentHeight = 0
	var contentWidth = 0
	var keyWidth = 0f // 概念：1U的键宽
	var keyHeight = 0f // 概念：1U的键高 + MARGIN*2
	var sidePanelWidth = 0
	/**
	 * Fourteen bytes, all zero at construction.
	 */
	@JvmField val pressedStates = ByteArray(14)
	@JvmField val layoutModeFull = 1
	/**
	 * 0 shows keys and 1 shows the touch view. Any other value skips both measure branches and
	 * both layout branches, so child visibility is left as it was.
	 */
	@JvmField var displayMode = 0
	val layoutRow = 1
	/**
	 * layoutRow (1) puts the panel on top, and 0 puts it on the left.
	 */
	var layoutOrientation = layoutRow
	var keyMargin = 4
	@JvmField var isShortcutMode = false
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val ratio = measuredHeight.toFloat() / measuredWidth
		
		// For example, 1080x600 gives 0.556, so the top-panel branch runs: keyWidth = 74.48,
		// keyHeight = 85.71, panel height 85, content height 515. The seven height units are one
		// for the panel plus six key rows.
		if (ratio > 0.41379310344827586) { // 高宽比大于该值，启用竖屏布局
			layoutOrientation = layoutRow // 竖屏，侧边栏在上
			keyWidth = measuredWidth / 14.5f
			keyHeight = measuredHeight / 7f
			sidePanelWidth = keyHeight.toInt()
			contentWidth = measuredWidth // 发挥的空间变大
			contentHeight = measuredHeight - sidePanelWidth
			shortcutPanel.measure(makeExactSpec(measuredWidth), makeExactSpec(sidePanelWidth))
		} else { // 横屏，侧边栏在左
			layoutOrientation = 0
			// The extra unit over 14.5 is the left panel. For example, 2400x800 gives keyWidth
			// 154.84, panel width 154 and content width 2246.
			keyWidth = measuredWidth / 15.5f
			keyHeight = measuredHeight / 6f
			sidePanelWidth = keyWidth.toInt()
			contentWidth = measuredWidth - sidePanelWidth
			contentHeight = measuredHeight
			shortcutPanel.measure(makeExactSpec(sidePanelWidth), makeExactSpec(measuredHeight))
		}

		measureMouse()
		measureKeyboard()
	}

	private fun measureMouse() {
		if (displayMode == layoutModeFull) {
			// The touch view is 8 dp smaller than the content area on each axis, and onLayout
			// centres it inside that area.
			numpadView.measure(makeExactSpec(contentWidth - UiUtils.dpToPx(8)), makeExactSpec(contentHeight - UiUtils.dpToPx(8)))
			numpadView.visibility = VISIBLE
			allKeys.forEach { it.visibility = GONE }
		}
	}

	private fun measureKeyboard() {
		if (displayMode == 0) {
			numpadView.visibility = GONE
			// Every key is first measured at 1U minus both margins. The keys below then override
			// only their width. With keyWidth 74.48 and margin 4, a basic key is 66 px wide and a
			// 1.5U key is 103 px wide.
			val basicWidth = makeExactSpec((keyWidth - keyMargin * 2).toInt())
			val basicHeight = makeExactSpec((keyHeight - keyMargin * 2).toInt())
			allKeys.forEach {
				it.visibility = VISIBLE
				it.measure(basicWidth, basicHeight)
			}
			// Each row adds up to 14.5U, margins included, which matches the portrait keyWidth
			// divisor. For example, the bottom row is left Ctrl 1.25 + three 1U keys + space 5 +
			// four 1U keys + right arrow 1.25.
			val tabWidth = makeExactSpec((keyWidth * 1.5f - keyMargin * 2).toInt())
			val capsWidth = makeExactSpec((keyWidth * 1.75f - keyMargin * 2).toInt())
			val shiftWidth = makeExactSpec((keyWidth * 2.25f - keyMargin * 2).toInt())
			val fnWidth = makeExactSpec((keyWidth * 1.25f - keyMargin * 2).toInt())
			val unitHeight = makeExactSpec((keyHeight - keyMargin * 2).toInt())
			val spaceWidth = makeExactSpec((keyWidth * 5f - keyMargin * 2).toInt())
			keyboard.keyEscape.measure(tabWidth, unitHeight)
			keyboard.keyBackspace.measure(tabWidth, unitHeight)
			keyboard.keyTab.measure(tabWidth, unitHeight)
			keyboard.keyCapsLock.measure(capsWidth, unitHeight)
			keyboard.keyEnter.measure(capsWidth, unitHeight)
			keyboard.keyLeftShift.measure(shiftWidth, unitHeight)
			keyboard.keyRightShift.measure(fnWidth, unitHeight)
			keyboard.keyArrowRight.measure(fnWidth, unitHeight)
			keyboard.keySpace.measure(spaceWidth, unitHeight)
			keyboard.keyLeftCtrl.measure(fnWidth, unitHeight)
		}
	}

	/**
	 * The panel always sits at (0,0). Keys start after the panel: at x = keyMargin under a top
	 * panel, or at x = sidePanelWidth beside a left panel.
	 */
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		layoutChild(shortcutPanel, 0, 0)
		var layoutX = 0
		var layoutY = 0
		val mouseX: Int
		val mouseY: Int
		if (layoutOrientation == layoutRow) {
			// The touch view is centred horizontally in the full width and vertically in the
			// height below the panel.
			mouseX = (measuredWidth - numpadView.measuredWidth) / 2
			mouseY = (measuredHeight - sidePanelWidth - numpadView.measuredHeight) / 2 + sidePanelWidth
			layoutX = keyMargin
			layoutY = sidePanelWidth
		} else {
			mouseX = (measuredWidth - sidePanelWidth - numpadView.measuredWidth) / 2 + sidePanelWidth
			mouseY = (measuredHeight - numpadView.measuredHeight) / 2
			layoutX = sidePanelWidth
			layoutY = keyMargin
		}
		if (displayMode == layoutModeFull) layoutChild(numpadView, mouseX, mouseY)
		if (displayMode == 0) {
			val rowStartX = layoutX
			// The keys flow in allKeys order. Each step advances by the key's measured width plus
			// two margins.
			for (key in allKeys) {
				layoutChild(key, layoutX, layoutY)
				layoutX += key.measuredWidth + keyMargin * 2
				// 行末按键之后换行
				if (wideKeys.contains(key)) {
					layoutX = rowStartX
					layoutY += key.measuredHeight + keyMargin * 2
				}
			}
		}
	}

	lateinit var topRowKeys: Array<KeyView>      // 顶部功能键行
	lateinit var middleRowKeys: Array<KeyView>   // 数字行
	lateinit var bottomRowKeys: Array<KeyView>   // QWERTY行
	lateinit var functionKeys: Array<KeyView>    // ASDF功能键行
	lateinit var navigationKeys: Array<KeyView>  // ZXCV行
	lateinit var modifierKeys: Array<KeyView>    // 底部ctrl修饰键
	/**
	 * The six rows concatenated give 78 keys. Their order must match the row breaks that wideKeys
	 * marks.
	 */
	lateinit var allKeys: Array<KeyView>
	/**
	 * These are the last keys of the first five rows. onLayout wraps to a new row after each one.
	 */
	lateinit var wideKeys: Array<KeyView>

	val keyboard: KeyboardLayout
	init {
		// The panel and the touch view are added before the keyboard layout is built, and the
		// layout receives this view.
		shortcutPanel = ShortcutView(context, null, 0, 6)
		addView(shortcutPanel)
		numpadView = MouseTouchView(context)
		addView(numpadView)

		keyboard = KeyboardLayout(context, this, 1).apply {
			// These second labels appear only on these five keys.
			keyDelete.label2 = "insert"
			keyArrowLeft.label2 = "home"
			keyArrowRight.label2 = "end"
			keyArrowUp.label2 = "pgup"
			keyArrowDown.label2 = "pgdn"

			// 初始化各行按键数组（确保顺序与布局一致）
			topRowKeys = arrayOf(
				keyEscape, keyF1, keyF2, keyF3, keyF4, keyF5, keyF6,
				keyF7, keyF8, keyF9, keyF10, keyF11, keyF12, keyDelete
			)
			middleRowKeys = arrayOf(
				keyTilde, key1, key2, key3, key4, key5, key6,
				key7, key8, key9, key0, keyMinus, keyEquals, keyBackspace
			)
			bottomRowKeys = arrayOf(
				keyTab, keyQ, keyW, keyE, keyR, keyT, keyY,
				keyU, keyI, keyO, keyP, keyLeftBracket, keyRightBracket, keyBackslash
			)
			functionKeys = arrayOf(
				keyCapsLock, keyA, keyS, keyD, keyF, keyG, keyH,
				keyJ, keyK, keyL, keySemicolon, keyQuote, keyEnter
			)
			navigationKeys = arrayOf(
				keyLeftShift, keyZ, keyX, keyC, keyV, keyB, keyN,
				keyM, keyComma, keyPeriod, keySlash, keyArrowUp, keyRightShift
			)
			modifierKeys = arrayOf(
				keyLeftCtrl, keyFn, keyLeftWin, keyLeftAlt, keySpace, keyRightAlt,
				keyRightCtrl, keyArrowLeft, keyArrowDown, keyArrowRight
			)
			allKeys = topRowKeys + middleRowKeys + bottomRowKeys +
				functionKeys + navigationKeys + modifierKeys
			wideKeys = arrayOf(
				keyDelete, keyBackspace, keyBackslash, keyEnter, keyRightShift
			)

			// 绑定按键按下状态回调（与布局实例同步）
			val keyPressedListener = KeyPressHandler(this@KeyboardView, this)
			// Only ToggleKeyView keys get the shared press listener; the other keys are left
			// without it.
			for (key in allKeys) {
				if (key is ToggleKeyView) {
					key.onPressedChangeListener = keyPressedListener
				}
			}
		}
	}

	companion object {
		const val KEY_FLAGS = 0

		/**
		 * These static accessors expose the private lazy view models and create them on first use.
		 */
		@JvmStatic
		fun soundEffectViewModelOf(keyboardView: KeyboardView): SoundEffectViewModel = keyboardView.soundEffectViewModel

		@JvmStatic
		fun viewModelOf(keyboardView: KeyboardView): BluetoothHidViewModel = keyboardView.viewModel

		fun onModeClick(keyboardView: KeyboardView, v: View) {
			// 0 switches to 2 if the touch orientation choice is on, otherwise to 1. Any other state goes back to 0.
			if (keyboardView.viewModel.connectionState.value == 0) {
				// A null setting counts as not true and selects 1.
				if (SettingsStore.touchOrientation.value == true) {
					keyboardView.viewModel.connectionState.value = 2
				} else keyboardView.viewModel.connectionState.value = 1
			} else keyboardView.viewModel.connectionState.value = 0
		}

		fun onShortcutItemClick(keyboardView: KeyboardView, adapter: BaseQuickAdapter<*, *>, v: View, i: Int) {
			// The position indexes the adapter's current data and assumes a ShortcutEntity there.
			// Its tasks go to the HID view model as reports.
			val shortcut = adapter.data[i] as ShortcutEntity
			keyboardView.viewModel.submitReports(shortcut.tasks)
		}

		@JvmStatic
		fun onShortcutListClick(keyboardView: KeyboardView, v: View) {
			// The loaded categories are handed to a CategoryDialog built for this view.
			keyboardView.shortcutViewModel.loadItems(CategoryDialog(keyboardView))
		}
	}
}
