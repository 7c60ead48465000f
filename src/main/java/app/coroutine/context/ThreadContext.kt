/*
 * Switches a coroutine context's ThreadContextElement values onto the current thread and later
 * restores them. updateThreadContext takes a precomputed count or element, or null to count by
 * folding the context, and returns a token: a marker when there are no elements, the single
 * element's old value, or a ThreadState holding every old value. restoreThreadContext must get
 * that same token back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.Symbol

private val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val countOrIndex = if (oldState == null) context.fold(0, ThreadElementCounter) else oldState
    return when {
        countOrIndex == 0 -> noThreadElements
        countOrIndex is Int -> context.fold(ThreadState(context, countOrIndex), ThreadStateCollector)
        else -> (countOrIndex as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * 在恢复执行任务的线程中重新初始化该任务的线程本地相关变量 (恢复状态)
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) {
        return
    }
    if (oldState is ThreadState) {
        var i = oldState.elements.size - 1
        while (i >= 0) {
            // 注： 恢复必须倒序
            val element = oldState.elements[i]!!
            element.restoreThreadContext(context, oldState.values[i])
            i--
        }
    } else {
        // A bare old value means exactly one element was switched, so the fold finds that element
        // again.
        val element = context.fold(
            null,
            ThreadElementFinder
        ) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}
