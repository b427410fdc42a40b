/*
 * Fold step adding each element to the accumulated coroutine context; an element with the same key
 * replaces the earlier one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ContextCombiner : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return acc + element
    }
}
