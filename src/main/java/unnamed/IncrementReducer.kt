/*
 * Fold step that counts coroutine context elements, adding one per element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object IncrementReducer : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(acc: Int, element: CoroutineContext.Element) = acc + 1
}
