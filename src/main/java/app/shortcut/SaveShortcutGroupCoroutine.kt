package app.shortcut

import app.db.migration.ShortcutEntity
import cb.k0_2
import kotlinx.coroutines.withContext

class SaveShortcutGroupCoroutine(
    private val store: ItemListViewModel,
    private val group: ShortcutEntity
) {

    suspend operator fun invoke() {
        // A null id lets the insert assign a new row. Items are copied so the saved group shares
        // none with the original.
        val newGroup = ShortcutEntity(
            id = null,
            categoryId = group.categoryId,
            title = group.title,
            icon = group.icon,
            color = group.color,
            time = group.time
        )
        group.items.forEach {
            newGroup.items.add(it.copy())
        }
        val index = withContext(k0_2.不愿做奴隶的人们) {
            ClearGroupCoroutine(newGroup).invoke()
        }
        val liveData = store.getPagesLiveData(group.categoryId)
        val list = liveData.value ?: mutableListOf()
        newGroup.id = index.toInt()
        list.add(newGroup)
        // Groups stay ordered by time. Reassigning the value notifies observers even though the
        // list was changed in place.
        if (list.size > 1) list.sortWith(ShortcutGroupComparator())
        liveData.value = list
    }

    class ShortcutGroupComparator : Comparator<ShortcutEntity> {
        override fun compare(o1: ShortcutEntity, o2: ShortcutEntity): Int {
            return compareValues(o1.time, o2.time)
        }
    }

    class ClearGroupCoroutine(private val group: ShortcutEntity) {
        suspend operator fun invoke(): Long {
            group.items.removeIf(ItemFilter)
            val dao = AppHolder.contextProvider.database.shortcutDao2()
            return dao.insert(group)
        }
    }
}
