/*
 * Saves a copy of a shortcut group. The copy is built with a null id and copies of each task. It
 * is filtered and inserted on the IO dispatcher, then takes the returned row id. Finally it is
 * added to its category's page list, which is kept ordered by sortValue.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.ShortcutEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveShortcutGroupCoroutine(
    private val store: ItemListViewModel,
    private val group: ShortcutEntity
) {

    suspend operator fun invoke() {
        // The passed group is left unchanged; its id comes only from the insert's return value.
        val newGroup = ShortcutEntity(
            id = null,
            categoryId = group.categoryId,
            name = group.name,
            icon = group.icon,
            color = group.color,
            sortValue = group.sortValue
        )
        group.tasks.forEach {
            newGroup.tasks.add(it.copy())
        }
        val index = withContext(Dispatchers.IO) {
            ClearGroupCoroutine(newGroup).invoke()
        }
        val liveData = store.getPagesLiveData(group.categoryId)
        val list = liveData.value ?: mutableListOf()
        // The Long returned by insert is narrowed to Int for the in-memory group.
        newGroup.id = index.toInt()
        list.add(newGroup)
        // Sorting is skipped when the list has one element; otherwise it orders by ascending
        // sortValue.
        if (list.size > 1) list.sortWith(ShortcutGroupComparator())
        liveData.value = list
    }

    class ShortcutGroupComparator : Comparator<ShortcutEntity> {
        override fun compare(o1: ShortcutEntity, o2: ShortcutEntity): Int {
            return compareValues(o1.sortValue, o2.sortValue)
        }
    }

    class ClearGroupCoroutine(private val group: ShortcutEntity) {
        suspend operator fun invoke(): Long {
            // Tasks matching ItemFilter.INSTANCE are removed before the insert, so they are not
            // saved.
            group.tasks.removeIf(ItemFilter.INSTANCE)
            val dao = AppHolder.contextProvider.database.shortcutDao2()
            return dao.insert(group)
        }
    }
}
