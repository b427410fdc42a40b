@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.JobCancellingNode
import kotlinx.coroutines.isReusableMode
import kotlinx.coroutines.internal.DispatchedContinuation

internal class JobCompletionHandler(val child: CancellableContinuationImpl<*>) : JobCancellingNode() {
    override fun invoke(cause: Throwable?) = completeJob(cause)

    /**
     * Cancels the job. If it is suspended, the cancellable slot of its continuation is settled
     * first.
     */
    fun completeJob(cause: Throwable?) {
        val reason = child.getContinuationCancellationCause(job)
        if (child.resumeMode.isReusableMode && (child.delegate as DispatchedContinuation<*>).isReusable()) {
            val continuation = child.delegate as DispatchedContinuation<*>
            // A claimed reusable continuation keeps the cause and is cancelled later; a Throwable
            // already in its slot means the job was already cancelled.
            if (continuation.postponeCancellation(reason)) {
                return
            }
        }
        child.cancel(reason)
        if (!(child.resumeMode.isReusableMode && (child.delegate as DispatchedContinuation<*>).isReusable()))
            child.detachChild()
    }
}
