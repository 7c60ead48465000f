@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.pointer.input

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilter
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputCoroutine2(
    coroutineScope: CoroutineScope,
    pointerInputModifierNodeScope: SuspendingPointerInputFilter,
    blockReceiver: SuspendingPointerInputFilter,
    block: suspend PointerInputScope.() -> Unit
) {
    // lastEvent is set before block starts; block then runs on blockReceiver, not on this scope.
    pointerInputModifierNodeScope.coroutineScope = coroutineScope
    blockReceiver.block()
}
