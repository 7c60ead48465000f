package app.shortcut

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.log.Logs
import app.main.AppHolder
import app.prefs.KnockBitmap
import app.toolbar.ColorPickerView
import app.ui.toStringOrEmpty
import app.widget.helper.ScopeProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import util.readonly.toReadOnly

class ItemListViewModel : ViewModel() {
    val items = MutableLiveData<List<CategoryEntity>>()
    var selectedItem: MutableLiveData<CategoryEntity> = MutableLiveData()
    val pagesByKey = SparseArray<MutableLiveData<List<ShortcutEntity>>>()
    val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()
    val itemIds = ColorPickerView.defaultColors(AppHolder.app.context)

    /**
     * Uncaught failures in the launches below are logged here instead of reaching the thread's
     * default handler.
     */
    class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logs.tag("wt-code").e(exception)
        }
    }

    fun loadPage(categoryId: Int, callback: ((List<ShortcutEntity>) -> Unit)?) {
        ScopeProvider.scopeOf(this).launch(exceptionHandler) {
            val items = withContext(Dispatchers.IO) {
                AppHolder.app.database.shortcutDao2().getByCategoryId(categoryId)
            }

            // Only a category that getPagesLiveData has already registered gets its LiveData
            // updated; for any other category the result reaches the callback alone.
            pagesByKey.get(categoryId)?.value = items.toReadOnly()
            callback?.invoke(items)
        }
    }

    fun getPagesLiveData(categoryId: Int) : MutableLiveData<List<ShortcutEntity>> {

        var items = pagesByKey.get(categoryId)
        if (items == null) {
            items = MutableLiveData(mutableListOf())
            pagesByKey.put(categoryId, items)
        }

        return items
    }

    fun loadItems(callback: ((List<CategoryEntity>) -> Unit)?) {
        ScopeProvider.scopeOf(this).launch(exceptionHandler) {
            val items = withContext(Dispatchers.IO) {
                AppHolder.app.database.shortcutDao().getAll()
            }
            // An empty category list is never published: shortcuts are reset instead, and the
            // callback is not invoked.
            if (items.isEmpty()) {
                ScopeProvider.scopeOf(this@ItemListViewModel).launch(exceptionHandler) {
                    resetShortcuts(this@ItemListViewModel)
                }
            } else {
                this@ItemListViewModel.items.value = items.toReadOnly()
                callback?.invoke(items)
            }
        }
    }

    fun upsertItem(item: CategoryEntity, update: Boolean) {
        ScopeProvider.scopeOf(this).launch(Dispatchers.IO + exceptionHandler) {
            val id = AppHolder.app.database.shortcutDao().insert(item)
            // Requires loadItems to have published a list first; otherwise this throws inside the
            // coroutine.
            val categories  = this@ItemListViewModel.items.value!! as MutableList<CategoryEntity>
            // The id is set before indexOf, so the lookup compares the entity carrying its stored
            // id.
            item.id = id.toInt()
            if (update) {
                val index = categories.indexOf(item)
                if (index >= 0) {
                    categories.set(index, item)
                }
            } else {
                // New categories go first in the list.
                categories.add(0, item)
            }
            this@ItemListViewModel.items.value = categories
            selectedItem.value = item
        }
    }

    fun getItemIdAt(index: Int): Int {
        // Gives -1 when no list is loaded or the id is null; an index outside the list still
        // throws.
        return items.value?.get(index)?.id ?: -1
    }

    fun createItem(categoryId: Int,
                   labelId: Int,
                   lastUpdated: Long,
                   vararg keyCodes: Int): ShortcutEntity {
        return ShortcutEntity(
                null,
                categoryId,
                labelId.toStringOrEmpty(AppHolder.app.context),
                itemIds[itemIds.size.let { Random.nextInt(0, it) }],
                "",
                lastUpdated,
                listOf(
                        ShortcutKeyTask(
                                KnockBitmap(*keyCodes).bits,
                                0,
                                2)
                )
        )
    }
}
