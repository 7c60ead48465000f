package app.dialog

import app.db.migration.CategoryEntity
import com.sysalin.wonderfultouch.R
import kotlin.jvm.internal.Lambda

class CategoryDialog(val fragment: ShortcutKeyboardView) :
    Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(categories: Any?): Unit {
        val categories = categories as List<CategoryEntity>
        // Labels keep the list order, so the tapped index in OptionClickListener selects the same
        // category.
        val title = categories.map { category ->
            category.name
        }.toTypedArray()
        v5.b_2(fragment.context, 0).apply {
            起来.筑成我们新的长城 = fragment.resources.getString(R.string.please_select_category)
            起来.前进进 = title
            // Case 0 stores the chosen id and refreshes this view.
            起来.if_ = OptionClickListener(categories, fragment, 0)
            不愿做奴隶的人们()
        }
    }
}
