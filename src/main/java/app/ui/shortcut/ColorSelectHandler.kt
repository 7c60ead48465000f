/*
 * Routes popup-menu clicks and colour-swatch clicks from several screens through one listener
 * class. The `mode` chooses the branch and fixes what `owner` and `payload` must be. Mode 1
 * expects a `CategoryManageFragment` and a `CategoryEntity`, and mode 2 a `ShortcutFragment` and a
 * `ShortcutEntity`. The swatch callback ignores `mode` and always expects a `ColorPickerView` and
 * a `ColorSwatchAdapter`. Every value is cast when the callback fires, so a mismatched triple
 * fails at click time with a ClassCastException.
 */
package app.ui.shortcut

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import app.navigation.FragmentNavigator
import app.navigation.NavigationMode
import app.shortcut2.ShortcutEditFragment
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.shortcut.CategoryManageFragment
import app.shortcut.DeleteSlotCoroutine
import app.shortcut.RemoveShortcutGroupCoroutine
import app.shortcut.SaveShortcutGroupCoroutine
import kotlinx.coroutines.launch
import shortcut.ShortcutFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import app.toolbar.ColorPickerView
import app.toolbar.ColorSwatchAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class ColorSelectHandler(
    private val owner: Any,
    private val payload: Any,
    private val mode: Int
) : PopupMenu.OnMenuItemClickListener,
    OnItemChildClickListener {

    // Binds each argument at its 1-based index by runtime type; other types are skipped
    private fun bindToStatement(statement: SupportSQLiteStatement, args: List<Any?>): SupportSQLiteStatement {
        args.forEachIndexed { i, value ->
            val index = i + 1
            when (value) {
                null -> statement.bindNull(index)
                is Long -> statement.bindLong(index, value)
                is Double -> statement.bindDouble(index, value)
                is String -> statement.bindString(index, value)
                is ByteArray -> statement.bindBlob(index, value)
            }
        }
        // Returns the same statement it was given, so a caller can bind and then execute in one
        // expression.
        return statement
    }

    /**
     * Always returns true, so the click counts as handled even for an unknown mode or an unmatched
     * item id.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            1 -> {
                val fragment = owner as CategoryManageFragment
                val category = payload as CategoryEntity
                val viewModel = fragment.viewModel
                // These ids must match the ids used when the menu was built; ShortcutPageHandler
                // mode 5 adds 0 for edit and 1 for delete.
                when (item.itemId) {
                    0 -> fragment.showCategoryDialog(1, category)
                    // The work runs in the view model's scope, so it is cancelled when the view
                    // model is cleared, and its failures go to `exceptionHandler` instead of
                    // crashing the click handler.
                    1 -> viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
                        DeleteSlotCoroutine(category, viewModel)()
                    }
                }
            }
            2 -> {
                val fragment = owner as ShortcutFragment
                val shortcut = payload as ShortcutEntity
                val viewModel = fragment.scope
                when (item.itemId) {
                    // `bundleOf` throws IllegalArgumentException if the shortcut is not a type a
                    // Bundle can hold.
                    0 -> FragmentNavigator.of(fragment).navigate(
                        ShortcutEditFragment::class.java, NavigationMode.PUSH,
                        bundleOf("shortcutModelKey" to shortcut, "modeKey" to 1)
                    )
                    1 -> viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
                        SaveShortcutGroupCoroutine(viewModel, shortcut)()
                    }
                    2 -> viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
                        RemoveShortcutGroupCoroutine(viewModel, shortcut)()
                    }
                }
            }
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val colorPickerView = owner as ColorPickerView
        val colorSwatchAdapter = payload as ColorSwatchAdapter
        // The tapped swatch's value must be an Int and `position` must lie inside `adapter.data`.
        colorPickerView.selectColor = adapter.data[position] as Int
        // This runs after `selectColor` is assigned, so the listener receives the new colour, not
        // the previous one.
        colorPickerView.onColorSelectListener?.invoke(colorPickerView.selectColor)
        // A full refresh redraws both the newly selected swatch and the one that was selected
        // before, and the annotation above silences the lint warning about this call.
        colorSwatchAdapter.notifyDataSetChanged()
    }
}
