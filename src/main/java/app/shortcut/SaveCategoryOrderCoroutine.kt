package app.shortcut

import app.core.AppHolder
import app.db.migration.CategoryEntity

suspend fun CategoryViewModel.saveCategoryOrder(categories: List<CategoryEntity>) {
    // All rows are written in their current order values. postValue allows this to run from the IO
    // dispatcher.
    AppHolder.instance.database().items().updateAll(categories)
    this.categories.postValue(categories.toList())
}
