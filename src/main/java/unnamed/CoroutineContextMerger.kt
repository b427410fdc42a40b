/*
 * Folds one coroutine context element into an accumulated context with plus, so it can serve as
 * the step of a fold over elements.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class CoroutineContextMerger(arity: Int) : Lambda<CoroutineContext>(arity), Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext = acc.plus(element)
}
