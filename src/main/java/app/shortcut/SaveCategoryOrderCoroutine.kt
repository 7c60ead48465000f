package app.shortcut

import app.core.AppHolder
import app.db.migration.CategoryEntity

suspend fun ItemListViewModel.saveCategoryOrder(categories: List<CategoryEntity>) {
    // All rows are written in their current order values. postValue allows this to run from the IO
    // dispatcher.
    AppHolder.instance.database.shortcutDao().updateAll(categories)
    this.items.postValue(categories.toMutableList())
}
