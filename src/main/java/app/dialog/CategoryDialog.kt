/*
 * Shows a Material alert dialog that lists the names of the given categories. The pick is handed
 * to OptionClickListener case 0 together with the same list and keyboard view.
 */
package app.dialog

import app.db.migration.CategoryEntity
import com.sysalin.wonderfultouch.R
import kotlin.jvm.internal.Lambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog.KeyboardView as ShortcutKeyboardView

class CategoryDialog(val fragment: ShortcutKeyboardView) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(categories: Any?): Unit {
        val categories = categories as List<CategoryEntity>
        // Names keep list order, so item i in the dialog is categories[i]. OptionClickListener
        // relies on this to map the clicked position back to its entity.
        val title = categories.map { category ->
            category.name
        }.toTypedArray()
        MaterialAlertDialogBuilder(fragment.context).apply {
            setTitle(fragment.resources.getString(R.string.please_select_category))
            setItems(title, OptionClickListener(categories, fragment, 0))
            show()
        }
    }
}
