/*
 * A coroutine cancellation exception tied to a Job. It compares and hashes by message, job and
 * cause, and it keeps no stack trace.
 */
package unnamed

import java.util.concurrent.CancellationException

class JobCancellationException(message: String, cause: Throwable?, @Transient val job: kotlinx.coroutines.Job) : CancellationException(message) {
    init {
        // initCause may be called only once, and only when a cause exists.
        if (cause != null)
            initCause(cause)
    }

    override fun equals(other: Any?) =
            other === this ||
                    other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    override fun toString() = "${super.toString()}; job=$job"

    override fun hashCode() = (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    /**
     * Skipping stack capture keeps it cheap to create, which matters when cancellations are
     * frequent.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
