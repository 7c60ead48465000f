/*
 * Sets the filter's coroutineScope to the given scope before running the suspending block with
 * that same filter as receiver, so the block already sees the new scope; the suppressions allow
 * access to members not visible outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.pointer.input

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilter
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputCoroutine4(
    coroutineScope: CoroutineScope,
    pointerInputModifierNodeScope: SuspendingPointerInputFilter,
    block: suspend PointerInputScope.() -> Unit
) {
    pointerInputModifierNodeScope.coroutineScope = coroutineScope
    pointerInputModifierNodeScope.block()
}
