package app.pointer.input

import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputCoroutine4(
    coroutineScope: CoroutineScope,
    pointerInputModifierNodeScope: ScrollReverseObserver,
    block: suspend PointerInputScope.() -> Unit
) {
    // Stored before block starts, so code inside block already sees this scope.
    pointerInputModifierNodeScope.lastEvent = coroutineScope
    pointerInputModifierNodeScope.block()
}
