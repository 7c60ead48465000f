/*
 * Removes one shortcut group. The database delete runs on the IO dispatcher. Only after it returns
 * is the group dropped from its category's page list, back on the caller's dispatcher.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.ShortcutEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveShortcutGroupCoroutine(
    private val store: ItemListViewModel,
    private val group: ShortcutEntity
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            DeleteShortcutGroupCoroutine(group).invoke()
        }
        val liveData = store.getPagesLiveData(group.categoryId)
        val list = liveData.value ?: mutableListOf()
        list.remove(group)
        // Assigning the list back to value publishes the change, even when it is the same list
        // instance that was edited in place.
        liveData.value = list
    }

    class DeleteShortcutGroupCoroutine(private val group: ShortcutEntity) {
        suspend operator fun invoke() {
            val dao = AppHolder.contextProvider.database.shortcutDao2()
            dao.delete(group)
        }
    }
}
