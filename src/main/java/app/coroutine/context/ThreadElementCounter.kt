/*
 * Fold step that counts ThreadContextElement entries, giving 0, the single element, or a count.
 */
package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 统计上下文中 ThreadContextElement 的数量；只有一个时返回该元素本身.
 */
internal object ThreadElementCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // An element accumulator means one was already seen, so the second element yields 2.
            val i = countOrElement as? Int ?: 1
            return if (i == 0) element else i + 1
        }
        return countOrElement
    }
}
