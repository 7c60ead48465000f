/*
 * Handles the shortcut edit screen's callbacks: a fragment result carrying a chosen icon, and
 * clicks on a task row or its delete button. Row clicks open AddShortcutTaskFragment in add or
 * edit mode, while deletes remove the task from the shortcut model and refresh the adapter.
 */
package app.shortcut2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import com.chad.library.adapter.base.BaseQuickAdapter
import app.navigation.NavigationMode
import app.navigation.FragmentNavigator
import app.shortcut.Item
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sysalin.wonderfultouch.R

internal class ShortcutTaskListener(private val fragment: ShortcutEditFragment) :
    OnItemChildClickListener, FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // If the result bundle has no icon string, neither the model nor the icon view is updated.
        bundle.getString("iconStringKey")?.let {
            fragment.shortcutModel.icon = it
            fragment.updateIcon(it)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position <= adapter.data.size - 1) {
            val item = adapter.data[position] as Item
            // A task whose type is -1 opens mode 0 with no task data; any other task opens mode 1
            // carrying the item and its position.
            if (view.id == R.id.shortcut_task_item) {
                //Edit current task mode
                FragmentNavigator.of(fragment).navigate(
                    AddShortcutTaskFragment::class.java,
                    NavigationMode.DEFAULT,
                    if (item.type == -1) bundleOf("taskModeKey" to 0) else
                        bundleOf(
                            "taskModeKey" to 1,
                            "shortcutTaskKey" to item,
                            "taskEditIndex" to position,
                        )
                )
            } else if (view.id == R.id.shortcut_task_delete) {
                //Delete shortcut task mode
                fragment.shortcutModel.apply {
                    tasks.remove(item)
                    //Refresh list UI
                    adapter.apply {
                        notifyItemRangeRemoved(position, 1)
                    }

                    // When tasks remain, the first and last rows are rebound. For example,
                    // deleting index 1 of three tasks leaves two, so rows 0 and 1 are notified;
                    // with one task left, both calls target row 0.
                    if (fragment.shortcutModel.tasks.size >= 1) {
                        adapter.notifyItemChanged(0)
                        adapter.notifyItemChanged(fragment.shortcutModel.tasks.size - 1)
                    }
                }
            }
        }
    }
}
