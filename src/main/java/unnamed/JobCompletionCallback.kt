package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Type 0 forwards a job's outcome to a DeferredCompleter; any other type hands argument to a
 * ContinuationOwner.
 */
class JobCompletionCallback(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val type: Byte,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                val cause = input as Throwable?
                val completer = owner as DeferredCompleter
                if (cause != null) {
                    // Cancels the future with interruption, and clears the references only if that
                    // cancel succeeds.
                    if (cause is CancellationException) {
                        completer.attempted = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // With no cause the job should be finished. A state still a Session is
                    // reported as a failure and nothing is set.
                    val state = (argument as Deferred).getState()
                    if (state is Session) {
                        Log2.fail("This job has not completed yet")
                        return null
                    }
                    if (state is FailedState) throw state.cause
                    completer.set(FileUtils.unboxState(state))
                }
                return Unit
            }
            else -> {
                (owner as ContinuationOwner).onCompletion(argument)
                return Unit
            }
        }

    }

}
