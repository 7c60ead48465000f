/*
 * Deletes a category row from the database, then drops it from the view model's item list and
 * pages map.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.CategoryEntity

class DeleteSlotCoroutine(
    private val slot: CategoryEntity,
    private val store: ItemListViewModel
) {

    suspend operator fun invoke() {
        val dao = AppHolder.contextProvider.database.shortcutDao()
        dao.delete(slot)
        val all = store.items.value ?: mutableListOf()
        all.remove(slot)
        val map = store.pagesByKey
        map.remove(slot.id ?: -1)
        // Assigning the list back publishes the removal.
        store.items.value = all
    }
}
