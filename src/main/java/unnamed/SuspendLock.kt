package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendLock {
    // Read and written only through Unsafe at stateOffset.
    @Volatile
    private var `_state$volatile`: Any? = FileUtils.EMPTY

    // Parks the continuation while the state is EMPTY; resumes at once once it has moved on.
    suspend fun acquire() = suspendCancellableCoroutine<Unit> sc@{ cont ->
        while (true) {
            // Succeeds only from EMPTY, storing the continuation there to park it.
            if (UnsafeHolder.unsafe.compareAndSwapObject(this, SuspendLock.stateOffset, FileUtils.EMPTY, cont))
                return@sc
            // The state moved past EMPTY, so resume at once; a repeat read of EMPTY retries the
            // loop.
            if (UnsafeHolder.unsafe.getObjectVolatile(this, SuspendLock.stateOffset) !== FileUtils.EMPTY) {
                cont.resume(Unit)
                return@sc
            }
        }
    }

    companion object {
        @JvmField
        val stateOffset: Long
        init {
            // Bound to the field name as a string, so renaming the field breaks this lookup.
            stateOffset = UnsafeHolder.unsafe.objectFieldOffset(SuspendLock::class.java.getDeclaredField("_state\$volatile"))
        }
    }
}
