/*
 * A coroutine frame whose resume is guarded by an atomic state. Both resume entry points go
 * through resumeDirectly. There, a resume in state 0 only records itself by moving the state to 2,
 * state 1 forwards the result to the intercepted delegate, and any other state reports an error.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

class ResumeOnce(context: CoroutineContext, impl: Continuation<Any?>?) :
    ResumeFrameCoroutine(context, impl) {

    // 0 turns into 2 on the first resume; 1 hands the result to the intercepted continuation
    private val decision = AtomicInteger(0)

    override fun resumeIntercepted(result: Any?) {
        resumeDirectly(result)
    }

    override fun resumeDirectly(result: Any?) {
        // The loop re-reads the state when compareAndSet loses a race to another thread.
        while (true) {
            when (decision.get()) {
                0 -> {
                    if (decision.compareAndSet(0, 2)) {
                        return
                    }
                }
                1 -> {
                    val continuation = delegate.intercepted()
                    // The result is wrapped before resuming, and intercepted() makes the delegate
                    // resume through its dispatcher.
                    ResumeHelper.resume(ResultHolder.wrap(result), continuation)
                    return
                }
                else -> {
                    // Reached on a second resume, after state 0 has already become 2.
                    Log2.fail("Already resumed")
                    return
                }
            }
        }
    }
}
