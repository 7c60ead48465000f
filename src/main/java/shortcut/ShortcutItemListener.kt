/*
 * Routes taps on shortcut list rows to the owning fragment. A tap submits the row's tasks through
 * the fragment's hidViewModel, and a long press opens the fragment's popup menu for that row.
 */
package shortcut

import android.view.View
import app.db.migration.ShortcutEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener

class ShortcutItemListener(private val fragment: ShortcutFragment) : OnItemClickListener, OnItemLongClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter must hold ShortcutEntity items, or the cast throws.
        val itemData = adapter.data[position] as ShortcutEntity
        fragment.hidViewModel.submitReports(itemData.tasks)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val itemData = adapter.data[position] as ShortcutEntity
        fragment.showPopupMenu(view, itemData)
        // Returning true consumes the long press.
        return true
    }

}
