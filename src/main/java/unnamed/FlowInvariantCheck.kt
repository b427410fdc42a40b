/*
 * Acts as a fold step over the emitting coroutine's context, adding one for each element that
 * equals the collector's element under the same key. A mismatch on a non-job key returns
 * Int.MIN_VALUE. For the job key, the check climbs past ResumeFrameCoroutine parents and throws if
 * the job it reaches is not the collector's job.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class FlowInvariantCheck(val owner: CallbackContinuation<Any?>) : Lambda<Int>(2), Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(acc: Int, element: CoroutineContext.Element): Int {
        val intValue = acc
        val key = element.key
        val collectElement = owner.collectorContext[key]
        return if (key !== JobKey.KEY) {
            if (element !== collectElement) {
                // Int.MIN_VALUE plus a few later increments stays negative, so the sum can no
                // longer equal an element count.
                Int.MIN_VALUE
            } else intValue + 1
        } else {
            val job = collectElement as DispatcherRef?
            // Walk up through scope coroutines to the first job that is not one of them
            var current = element as DispatcherRef?
            while (true) {
                if (current == null) {
                    current = null
                    break
                }
                if (current === job || current !is ResumeFrameCoroutine) {
                    break
                }
                val jobState = current as CoroutineJob2
                // The parent link is read with a volatile Unsafe read at parentOffset. A null link
                // ends the walk with null.
                val parentLink = UnsafeHolder.unsafe.getObjectVolatile(jobState, CoroutineJob2.parentOffset) as ParentLink?
                if (parentLink != null) {
                    current = parentLink.parent
                    continue
                }
                current = null
            }
            if (current !== job)
                throw IllegalStateException(("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of " + current + ", expected child of " + job + ".\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString())
            // A collector with no job counts nothing for this key.
            if (job != null) intValue + 1 else intValue
        }
    }

}
