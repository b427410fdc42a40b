/*
 * Acts as a continuation that, when resumed, stores the result and re-enters target.runSuspending
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(val target: MultiKindHolder, realContinuation: ContinuationImpl?) : ContinuationImpl(realContinuation) {

    var state: CallbackContinuation? = null
    var result: Any? = null
    var label = 0 // current suspension point
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Makes label negative, marking this as a resumed run.
        label = label or Int.MIN_VALUE
        return target.runSuspending(null, this)
    }
}
