/*
 * Drops null tasks, then inserts the shortcut and returns the insert's result.
 */
package app.shortcut

import app.core.AppHolder
import app.db.migration.ShortcutEntity

suspend fun ShortcutEntity.saveShortcut(): Long {
    tasks.removeIf { it == null }
    return AppHolder.instance.database().shortcuts().insert(this)
}
