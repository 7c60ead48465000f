/*
 * Holds the category list and per-category shortcut lists as LiveData, reading and writing them
 * through the database on the IO dispatcher. loadItems fills items, or runs
 * ResetShortcutsCoroutine when the table is empty. upsertItem saves a category and edits the
 * cached list in place. loadPage only fills a page entry that getPagesLiveData has already
 * created. Every coroutine runs in viewModelScope with a handler that logs failures.
 */
package app.shortcut

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import timber.log.Timber as Logs
import app.core.AppHolder
import app.prefs.KnockBitmap
import app.toolbar.ColorPickerView
import app.ui.UiUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

class ItemListViewModel : ViewModel() {
    @JvmField
    val items = MutableLiveData<MutableList<CategoryEntity>>()
    @JvmField
    var selectedItem: MutableLiveData<CategoryEntity> = MutableLiveData()
    /**
     * Keyed by category id; entries are created lazily by getPagesLiveData and never removed here.
     */
    val pagesByKey = SparseArray<MutableLiveData<MutableList<ShortcutEntity>>>()
    /**
     * Uncaught exceptions from the launched coroutines are logged under a fixed tag instead of
     * being rethrown.
     */
    val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()
    val defaultColors = ColorPickerView.defaultColors(AppHolder.instance.context)

    class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logs.tag("wt-code").e(exception)
        }
    }

    fun loadPage(categoryId: Int, callback: ((List<ShortcutEntity>) -> Unit)?) {
        viewModelScope.launch(exceptionHandler) {
            val items = withContext(Dispatchers.IO) {
                AppHolder.instance.database.shortcutDao2().getByCategoryId(categoryId)
            }

            // If getPagesLiveData was not called for this id, the loaded list is dropped, but the
            // callback still receives it.
            pagesByKey.get(categoryId)?.value = items.toMutableList()
            callback?.invoke(items)
        }
    }

    fun getPagesLiveData(categoryId: Int) : MutableLiveData<MutableList<ShortcutEntity>> {

        var items = pagesByKey.get(categoryId)
        if (items == null) {
            items = MutableLiveData(mutableListOf())
            pagesByKey.put(categoryId, items)
        }

        return items
    }

    fun loadItems(callback: ((List<CategoryEntity>) -> Unit)?) {
        viewModelScope.launch(exceptionHandler) {
            val items = withContext(Dispatchers.IO) {
                AppHolder.instance.database.shortcutDao().getAll()
            }
            // With no categories stored, the reset runs in a new coroutine, while items stays
            // unchanged and the callback is not called.
            if (items.isEmpty()) {
                viewModelScope.launch(exceptionHandler) {
                    ResetShortcutsCoroutine(this@ItemListViewModel)()
                }
            } else {
                this@ItemListViewModel.items.value = items.toMutableList()
                callback?.invoke(items)
            }
        }
    }

    fun upsertItem(item: CategoryEntity, update: Boolean) {
        // The body runs on IO, so LiveData updates below use postValue.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val id = AppHolder.instance.database.shortcutDao().insert(item)
            // Needs items already loaded. A null value throws here, and the handler only logs it.
            val categories  = this@ItemListViewModel.items.value!! as MutableList<CategoryEntity>
            item.id = id.toInt()
            if (update) {
                // The match depends on how CategoryEntity defines equality. With no match, the
                // list is unchanged but the item is still posted as selected.
                val index = categories.indexOf(item)
                if (index >= 0) {
                    categories.set(index, item)
                }
            } else {
                // New categories are placed first.
                categories.add(0, item)
            }
            this@ItemListViewModel.items.postValue(categories)
            selectedItem.postValue(item)
        }
    }

    fun addCategory(name: String, category: CategoryEntity?, isEdit: Boolean) {
        // A passed category is reused as is. The new name is applied to it only when isEdit is
        // true.
        val target = category ?: CategoryEntity(null, name, System.currentTimeMillis())
        if (isEdit && category != null) {
            category.name = name
        }
        upsertItem(target, isEdit)
    }

    fun setSelected(item: CategoryEntity) {
            selectedItem.value = item
    }

    fun getItemIdAt(index: Int): Int {
        // Returns -1 when the list is unloaded or the entry has no id. An index outside the list
        // throws.
        return items.value?.get(index)?.id ?: -1
    }

    fun createItem(categoryId: Int,
                   labelId: Int,
                   lastUpdated: Long,
                   vararg keyCodes: Int): ShortcutEntity {
        // Colour is picked at random from the default palette. The single key task stores the key
        // codes as a KnockBitmap's bits.
        return ShortcutEntity(
                null,
                categoryId,
                UiUtils.getString(labelId, AppHolder.instance.context),
                defaultColors[Random.nextInt(0, defaultColors.size)] as Int,
                "",
                lastUpdated,
                arrayListOf(
                        ShortcutKeyTask(
                                KnockBitmap(*keyCodes).bits,
                                0,
                                )
                )
        )
    }
}
