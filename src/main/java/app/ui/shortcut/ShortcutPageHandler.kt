/*
 * Routes item clicks, item-child clicks and fragment results from several screens through one
 * class, with `mode` choosing the branch and the type that `owner` is cast to. Child clicks open a
 * device rename dialog (mode 1), a category edit/delete menu whose choices go to
 * ColorSelectHandler in mode 1 (mode 5), or a shortcut menu (any other mode). Item clicks return a
 * picked icon (mode 2), delegate to the keyboard or shortcut bar (modes 3 and 4), or set a layout
 * type (any other mode). Fragment results read a chosen category (mode 6) or reset the app mode
 * (any other mode). Each callback has its own catch-all branch, so a handler registered for a
 * callback its mode doesn't name falls into that catch-all and casts `owner` to a different type.
 */
package app.ui.shortcut

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import app.bluetooth.BluetoothHidViewModel
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.devices.BluetoothDevicesFragment
import app.dialog.ShortcutBarView
import app.dialog.KeyboardView
import app.prefs.SettingsStore
import app.shortcut.CategoryManageFragment
import app.shortcut.ItemListViewModel
import shortcut.ShortcutFragment
import app.shortcut2.ShortcutEditFragment
import app.ui.icon.SelectIconFragment
import app.navigation.FragmentNavigator
import app.ui.UiUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import shortcut.ShortcutLayoutFragment
import com.sysalin.wonderfultouch.R

class ShortcutPageHandler(
    private val owner: Any,
    private val mode: Int
) : OnItemClickListener, OnItemChildClickListener, FragmentResultListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            1 -> {
                val fragment = owner as BluetoothDevicesFragment
                // Only the "more" icon reacts, and taps on other child views of the row do
                // nothing.
                if (view.id == R.id.iv_more) {
                    fragment.showRenameDialog(position)
                }
            }

            5 -> {
                val fragment = owner as CategoryManageFragment
                if (view.id == R.id.iv_category_more) {
                    val item = adapter.data[position] as CategoryEntity
                    val popupMenu = PopupMenu(fragment.requireContext(), view)
                    // Anchors the menu to the top-end corner of the tapped icon.
                    popupMenu.gravity = Gravity.TOP or Gravity.END
                    // The ids 0 and 1 are what ColorSelectHandler mode 1 checks: 0 opens the
                    // category dialog and 1 launches the delete coroutine.
                    popupMenu.menu.add(0, 0, 0, R.string.shortcut_edit)
                    popupMenu.menu.add(0, 1, 1, R.string.shortcut_delete)

                    // 设置菜单项点击事件
                    popupMenu.setOnMenuItemClickListener(ColorSelectHandler(fragment, item, 1))

                    // 显示菜单
                    popupMenu.show()
                }
            }

            else -> {
                val fragment = owner as ShortcutFragment
                if (view.id == R.id.iv_shortcut_more) {
                    val shortcut = adapter.data[position] as ShortcutEntity
                    fragment.showPopupMenu(view, shortcut)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            2 -> {
                val fragment = owner as SelectIconFragment
                // This indexes `filteredIcons`, not `adapter.data`, so the adapter must show that
                // same filtered list in the same order or the wrong icon is returned.
                val iconName = fragment.filteredIcons[position]

                val resultManager = FragmentNavigator.of(fragment)
                // The receiving screen must listen for "selectIconResultKey" and read
                // "iconStringKey".
                resultManager.setFragmentResult(
                    "selectIconResultKey", bundleOf(
                        "iconStringKey" to iconName
                    )
                )
                // The result is set before leaving this screen.
                resultManager.navigateUp()
            }

            3 -> {
                KeyboardView.onShortcutItemClick(
                    owner as KeyboardView,
                    adapter,
                    view,
                    position
                )
            }

            4 -> {
                ShortcutBarView.onShortcutItemClick(
                    owner as ShortcutBarView,
                    adapter,
                    view,
                    position
                )
            }

            else -> {
                val layoutFragment = owner as ShortcutLayoutFragment
                val viewModel = UiUtils.getFragmentViewModelOwner(layoutFragment).settingsStore
                // With nothing selected it returns early and the adapter is not refreshed.
                val item = viewModel.selectedItem.value ?: return
                // The row position is the layout type. For example, tapping row 2 while
                // `layoutType` is 0 stores 2 and upserts; tapping row 2 again skips the write.
                if (item.layoutType != position) {
                    item.layoutType = position
                    viewModel.upsertItem(item, true)
                }
                // This runs even when nothing changed, so the list always redraws after a tap.
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            6 -> {
                val fragment = owner as ShortcutEditFragment
                // Other request keys are ignored.
                when (requestKey) {
                    "selectCategoryKey" -> {
                        val selectedModel =
                            result.getParcelable<CategoryEntity>("categoryModelKey")
                        // If the bundle holds no category, it returns before either the model or
                        // the text field changes.
                        fragment.shortcutModel.categoryId = selectedModel?.id ?: return
                        fragment.categoryEditText.setText(selectedModel?.name)
                    }
                }
            }

            else -> {
                // Generics are erased, so the cast checks only for `Lazy`, and reading `value`
                // creates the view model on first access.
                val fragment = owner as Lazy<BluetoothHidViewModel>
                // This acts only when `firstRun` is exactly false; true or null leaves `appMode`
                // unchanged.
                if (SettingsStore.firstRun.value == false) {
                    // The request key and result contents are not read in this branch.
                    fragment.value.appMode.value = 0
                }
            }
        }
    }
}
