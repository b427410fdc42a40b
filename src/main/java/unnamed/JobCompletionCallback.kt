package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Lambda

/**
 * Type 0 forwards a job's outcome to a future's completer; any other type unlocks a mutex for the
 * owner in argument.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class JobCompletionCallback(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val type: Byte,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                val cause = input as Throwable?
                @Suppress("UNCHECKED_CAST")
                val completer = owner as CallbackToFutureAdapter.Completer<Any?>
                if (cause != null) {
                    // A cancelled job cancels the future; any other cause fails it.
                    if (cause is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // With no cause the job should be finished. getCompleted throws "This job has
                    // not completed yet" for a job still running, and rethrows a failed job's cause.
                    completer.set((argument as Deferred<*>).getCompleted())
                }
                return Unit
            }
            else -> {
                (owner as Mutex).unlock(argument)
                return Unit
            }
        }

    }

}
