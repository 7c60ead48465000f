/*
 * Stores the coroutine scope in the first observer's lastEvent, then runs the suspending block
 * with the second observer as its receiver.
 */
package app.pointer.input

import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputCoroutine2(
    coroutineScope: CoroutineScope,
    pointerInputModifierNodeScope: ScrollReverseObserver,
    blockReceiver: ScrollReverseObserver,
    block: suspend PointerInputScope.() -> Unit
) {
    pointerInputModifierNodeScope.lastEvent = coroutineScope
    blockReceiver.block()
}
