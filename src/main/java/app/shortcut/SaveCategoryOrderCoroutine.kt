/*
 * Writes the reordered categories to the database, then posts a copy of them to items.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.CategoryEntity
import app.shortcut.ItemListViewModel as CategoryViewModel

suspend fun CategoryViewModel.saveCategoryOrder(categories: List<CategoryEntity>) {
    AppHolder.instance.database().items().updateAll(categories)
    this.items.postValue(categories.toMutableList())
}
