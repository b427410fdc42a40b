package unnamed

class JobCompletionHandler(val job: CoroutineJob) : CompletionHandler() {
    override fun invoke(cause: Throwable?) = completeJob(cause)

    /**
     * Cancels the job. If it is suspended, the cancellable slot of its continuation is settled
     * first.
     */
    override fun completeJob(cause: Throwable?) {
        val reason = job.cancelReason(currentJob())
        if (job.isSuspended) {
            val continuation = job.continuation as RealContinuation<*>
            val offset = RealContinuation.CANCELLABLE_OFFSET
            // A claimed reusable continuation keeps the cause and is cancelled later
            loop@ while (true) {
                // Each CAS is retried only while the slot still holds the value that was read.
                // Once it changes, the outer loop reads it again.
                val state = UnsafeAccess.UNSAFE.getObjectVolatile(continuation, offset)
                val claimed = AppUtils2.CLAIMED
                if (state == claimed) {
                    do {
                        // A claimed continuation takes the reason and is cancelled by its claimer,
                        // so nothing more is done here.
                        if (UnsafeAccess.UNSAFE.compareAndSwapObject(continuation, offset, claimed, reason)) {
                            return
                        }
                    } while (UnsafeAccess.UNSAFE.getObjectVolatile(continuation, offset) === claimed)
                    continue
                }
                // A Throwable already in the slot means the job was already cancelled.
                if (state is Throwable) {
                    return
                }
                do {
                    if (UnsafeAccess.UNSAFE.compareAndSwapObject(continuation, offset, state, null)) {
                        break@loop
                    }
                } while (UnsafeAccess.UNSAFE.getObjectVolatile(continuation, offset) === state)
            }
        }
        job.completeExceptionally(reason)
        if (!job.isSuspended) job.unpark()
    }
}
