/*
 * Runs the save of a reordered shortcut list as a coroutine body: invoke wraps
 * list.updateShortcuts() in a suspend lambda and starts it on the continuation it is given.
 */
package app.shortcut

import app.db.migration.ShortcutEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block launched when a drag ends: saves the reordered shortcuts.
 */
class UpdateCategoriesCoroutine(
    private val list: List<ShortcutEntity>,
    completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { list.updateShortcuts() }
        // Starts with no dispatcher, so the save begins on the calling thread; the return value is
        // COROUTINE_SUSPENDED if it suspends, otherwise its result.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
