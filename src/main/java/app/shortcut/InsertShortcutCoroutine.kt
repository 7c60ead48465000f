package app.shortcut

import app.db.migration.ShortcutEntity
import app.shortcut.ItemListViewModel as CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CategoryViewModel.insertShortcut(shortcut: ShortcutEntity, isEditMode: Boolean) {
    val id = withContext(Dispatchers.IO) {
        shortcut.saveShortcut()
    }

    val shortcuts = getPagesLiveData(shortcut.categoryId)
    // With no loaded value, a new list is started. Otherwise the existing list is changed in place
    // and reposted.
    val items = shortcuts.value ?: ArrayList()

    if (!isEditMode) {
        // The returned Long id is narrowed to Int.
        shortcut.id = id.toInt()
        // The screen's view is rebuilt when the editor closes, and its page reload may already
        // list the new row: the row is shown once.
        items.removeAll { it.id == shortcut.id }
        items += shortcut
    }

    shortcuts.postValue(items)
}
