/*
 * Rebuilds the shortcut list each time the category list changes, using only the category whose id
 * equals page. That category's layoutType picks the layout manager and the adapter. The new
 * adapter is stored in the shared Ref, so other holders of the Ref see the current instance. Click
 * listeners and an empty view are then wired, and loading the page is requested last.
 */
package shortcut

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalin.wonderfultouch.R
import kotlin.jvm.internal.Ref
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.ui.shortcut.ShortcutPageHandler
import app.devices.ClickDispatcher as ViewClickHandler

class ShortcutTypeObserver(private val fragment: ShortcutFragment,
                           private val adapterRef: Ref.ObjectRef<BaseQuickAdapter<ShortcutEntity, BaseViewHolder>>,
                           private val page: Int) : Observer<List<CategoryEntity>> {

    override fun onChanged(entities: List<CategoryEntity>) {
        // If no category has this id, nothing is changed.
        val entity = entities.find { e -> e.id == page } ?: return

        fragment.layoutMode = entity.layoutType

        // 初始化rv
        fragment.recyclerView.apply {
            // Modes 0 and 1 are single-column lists and modes 2 to 5 are grids with that many
            // columns; any other value keeps the current layout manager.
            when (fragment.layoutMode) {
                0 -> LinearLayoutManager(fragment.requireContext())
                1 -> LinearLayoutManager(fragment.requireContext())
                2 -> GridLayoutManager(fragment.requireContext(), 2)
                3 -> GridLayoutManager(fragment.requireContext(), 3)
                4 -> GridLayoutManager(fragment.requireContext(), 4)
                5 -> GridLayoutManager(fragment.requireContext(), 5)
                else -> null
            }?.let { layoutManager = it }
        }
        // Runs after the new layoutMode and layout manager are in place.
        fragment.applyPadding()
        // An unknown mode such as 7 still gets the plain adapter, even though the layout manager
        // was left unchanged.
        adapterRef.element = when (fragment.layoutMode) {
            0 -> ShortcutFragment.ShortcutPlainAdapter()
            1 -> ShortcutFragment.ShortcutCardAdapter(R.layout.item_shortcut_card_1)
            2 -> ShortcutFragment.ShortcutCardAdapter(R.layout.item_shortcut_card_2)
            3 -> ShortcutFragment.ShortcutCardAdapter(R.layout.item_shortcut_card_3)
            4 -> ShortcutFragment.ShortcutCardAdapter(R.layout.item_shortcut_card_4)
            5 -> ShortcutFragment.ShortcutCardAdapter(R.layout.item_shortcut_card_5)
            else -> ShortcutFragment.ShortcutPlainAdapter()
        }
        fragment.recyclerView.adapter = adapterRef.element
        adapterRef.element.apply {
            // Click and long click each get their own ShortcutItemListener; the listener holds
            // nothing but the fragment.
            setOnItemClickListener(ShortcutItemListener(fragment))
            setOnItemChildClickListener(ShortcutPageHandler(fragment, 7))
            setOnItemLongClickListener(ShortcutItemListener(fragment))
            val emptyView = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.layout_shortcut_empty_view,
                    fragment.view as ViewGroup, false)
            emptyView.setOnClickListener(ViewClickHandler(emptyView, 10))
            setEmptyView(emptyView)
        }

        fragment.scope.loadPage(page, null)
    }

}
