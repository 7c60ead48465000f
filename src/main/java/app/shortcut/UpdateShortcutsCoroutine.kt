/*
 * Writes every shortcut in the list through one insertAll call.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.ShortcutEntity

suspend fun List<ShortcutEntity>.updateShortcuts() {
    AppHolder.instance.database().shortcuts().insertAll(this)
}
