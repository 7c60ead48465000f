/*
 * Rebuilds the default categories and shortcuts. The rows are built and inserted on the IO
 * dispatcher, and then the view model reloads its items. The build flavor picks the categories:
 * "stable" adds category 0, "google" adds category 1, "canary" adds both, and every flavor adds
 * category 2. Each shortcut comes from store.createItem with a category id, a name resource, a
 * time-based value and one or more key values.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.CategoryEntity
import app.db.migration.ShortcutEntity
import app.ui.UiUtils.getString as getString2
import kotlinx.coroutines.Dispatchers
import com.sysalin.wonderfultouch.BuildConfig
import com.sysalin.wonderfultouch.R
import kotlinx.coroutines.withContext

class ResetShortcutsCoroutine(private val store: ItemListViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LoadDefaultShortcutsCoroutine(store).invoke()
        }
        // loadItems runs only after the withContext block has returned, so the reload happens
        // after both inserts have finished.
        store.loadItems(null)
    }

    class LoadDefaultShortcutsCoroutine(private val store: ItemListViewModel) {

        suspend operator fun invoke() {


            // All rows share one timestamp. Shortcuts add 1 to 4 to it, so the rows in each
            // category get distinct values in the order they are listed.
            val time = System.currentTimeMillis()

            val categories = mutableListOf<CategoryEntity>()
            val shortcuts = mutableListOf<ShortcutEntity>()

            // Flavor checks use string equality on BuildConfig.FLAVOR, so an unlisted flavor skips
            // both blocks and gets only category 2.
            if (BuildConfig.FLAVOR == "stable" || BuildConfig.FLAVOR == "canary") {
                val title = getString2(
                    R.string.category_bilibli_video,
                    AppHolder.contextProvider.context
                )
                categories.add(CategoryEntity(0, title, time))
                shortcuts.add(store.createItem(0, R.string.shortcut_play_pause, time + 1, 44))
                shortcuts.add(
                    store.createItem(
                        0,
                        R.string.shortcut_seek_forward,
                        time + 2, 79
                    )
                )
                shortcuts.add(
                    store.createItem(
                        0,
                        R.string.shortcut_seek_backward,
                        time + 3, 80
                    )
                )
                shortcuts.add(
                    store.createItem(
                        0,
                        R.string.shortcut_full_screen,
                        time + 4, 9
                    )
                )
            }

            if (BuildConfig.FLAVOR == "google" || BuildConfig.FLAVOR == "canary") {
                val title = getString2(
                    R.string.category_youtube_video,
                    AppHolder.contextProvider.context
                )
                categories.add(CategoryEntity(1, title, time))
                categories.add(CategoryEntity(1, title, time))
                shortcuts.add(store.createItem(1, R.string.shortcut_play_pause, time + 1, 44))
                shortcuts.add(
                    store.createItem(
                        1,
                        R.string.shortcut_seek_forward,
                        time + 2, 79
                    )
                )
                shortcuts.add(
                    store.createItem(
                        1,
                        R.string.shortcut_seek_backward,
                        time + 3, 80
                    )
                )
                shortcuts.add(
                    store.createItem(
                        1,
                        R.string.shortcut_full_screen,
                        time + 4, 9
                    )
                )
            }

            val context = AppHolder.contextProvider
            // The default category is added in every flavor with time - 1, one below the flavor
            // categories. For example, with time = 1000 it gets 999, the others get 1000, and its
            // shortcuts get 1002 to 1004.
            categories.add(CategoryEntity(2, getString2(R.string.category_default, context.context), time - 1))
            // createItem takes key values as trailing arguments: copy and paste pass two each,
            // print screen passes three.
            shortcuts.add( store.createItem(2, R.string.shortcut_copy, time + 2, 224, 6))
            shortcuts.add(store.createItem(2, R.string.shortcut_paste, time + 3, 224, 25))
            shortcuts.add(
                store.createItem(
                    2,
                    R.string.shortcut_print_screen,
                    time + 4, 227, 225, 22
                )
            )


            val pair = Pair(categories, shortcuts)

            val db = context.database
            val dao = db.shortcutDao()
            // Categories are inserted before the shortcuts that carry their category ids.
            dao.insertAll(pair.first)

            db.shortcutDao2().insertAll(pair.second)
        }

    }
}
