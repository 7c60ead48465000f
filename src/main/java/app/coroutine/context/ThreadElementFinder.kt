/*
 * Fold step, started from null, that keeps the first ThreadContextElement found and ignores later
 * ones.
 */
package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * find first ThreadElement
 */
internal object ThreadElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(last: Any?, element: CoroutineContext.Element): Any? {
        return (last as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
    }
}
