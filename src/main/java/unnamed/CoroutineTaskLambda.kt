/*
 * Runs a suspending action while holding the owner taken from source.a. It first throws the job's
 * cancellation exception if the caller's job is no longer active. It then suspends until
 * ResumeWrapper.block has run against the owner, and finally runs the action in a
 * ResumeFrameCoroutine whose result is returned.
 */
package unnamed

import com.google.android.gms.internal.ads.zzgtm
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

class CoroutineTaskLambda(val source: zzgtm, val action: Function2<*, *, *>) {
    suspend fun invoke(scope: TaskScope): Any? {
        val job = scope.coroutineContext[JobKey.key] as DispatcherRef?
        if (job != null && !job.isActive()) {
            throw (job as CoroutineJob2).cancellationException()
        }

        val owner: ContinuationOwner = source.a
        // Acquire the owner before running the action
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            if (ResumeWrapper.block.startCoroutineUninterceptedOrReturn(owner, continuation) !== COROUTINE_SUSPENDED) {
                continuation.intercepted().resume(Unit)
            }
            COROUTINE_SUSPENDED
        }
        try {
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val coroutine = ResumeFrameCoroutine(continuation.context, continuation)
                AdsManager.runBlock(coroutine, coroutine, action)
            }
        } finally {
            // Runs whether the action returns or throws, so the owner is released after every
            // acquire that succeeded.
            owner.release(null)
        }
    }
}
