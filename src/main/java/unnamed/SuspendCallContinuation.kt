/*
 * Holds the resume state for AdsTopicsProvider.fetchTopics when that call suspends. On resume it
 * stores the result, sets the high bit of label so fetchTopics treats the call as a resumption of
 * this frame, and enters fetchTopics again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallContinuation(
        val target: AdsTopicsProvider,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var label: Int = 0
    var owner: AdsTopicsProvider? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return AdsTopicsProvider.fetchTopics(target, null, this)
    }
}
