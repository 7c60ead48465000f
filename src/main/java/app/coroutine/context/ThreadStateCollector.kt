/*
 * Fold step that switches each ThreadContextElement onto the current thread and records the old
 * value it returns in the ThreadState.
 */
package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 收集上下文中各 ThreadContextElement 的当前线程状态.
 */
internal object ThreadStateCollector : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        state as ThreadState
        return if (element is ThreadContextElement<*>) {
            val updateThreadContext = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
            // The value and its element share index size, and size advances only after both are
            // stored, which keeps the two arrays aligned.
            state.values[state.size] = updateThreadContext
            state.elements[state.size++] = (element as ThreadContextElement<Any?>)
            state
        } else {
            state
        }
    }
}
