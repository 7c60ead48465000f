/*
 * For one coroutine context, keeps up to n thread context elements and their matching values side
 * by side; size counts the slots in use.
 */
package app.coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var size = 0
}
