/*
 * Suspend function object that makes one insertShortcut call each time it is invoked; it does not
 * use the coroutine scope it receives.
 */
package app.shortcut

import app.db.migration.ShortcutEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Saves a shortcut from the editor through insertShortcut; isEditMode keeps the list entry in
 * place instead of appending it.
 */
class InsertItemTask(
    private val viewModel: ItemListViewModel,
    private val shortcut: ShortcutEntity,
    private val isEditMode: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.insertShortcut(shortcut, isEditMode)
    }
}
