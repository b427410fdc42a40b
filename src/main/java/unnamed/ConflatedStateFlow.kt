/*
 * Keeps one latest value shared by many collectors: setValue stores it and nudges each collector's
 * slot, and collect emits the value whenever it differs from what that collector last emitted.
 * Collectors claim a SuspendLock slot under the instance lock and suspend on it outside the lock.
 * The version counter, changed only under the lock, lets one setValue call do the waking while
 * concurrent calls only force it to make another pass.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class ConflatedStateFlow(
    initialValue: Any?,
) : FlowBase(), MutableStateFlow {

    /**
     * Even while no setValue is notifying and odd while one is; e.g. 0 becomes 1 for a pass, a
     * concurrent call bumps it to 3, and the notifier sees 3 instead of 1, passes again and ends
     * at 4.
     */
    @JvmField
    var version = 0

    @kotlin.jvm.Volatile
    private var `_state$volatile`: Any? = initialValue

    companion object {
        @JvmField
        val stateOffset = UnsafeHolder.unsafe.objectFieldOffset(ConflatedStateFlow::class.java.getDeclaredField("_state\$volatile"))
    }

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    suspend fun collect(collector: CoroutineScopeRef) {
        // Growing the array once size reaches its length (2, then 4, then 8) leaves a free slot
        // for the scan below. The scan wraps around from index until it finds a slot whose state
        // is null, then marks that slot NONE as taken.
        val slot = synchronized(this) {

            // allocate or grow the slot array
            var slots = this.slots
            if (slots == null) {
                slots = arrayOfNulls<SuspendLock>(2)
                this.slots = slots
            } else if (size >= slots.size) {
                slots = slots.copyOf(slots.size * 2)
                this.slots = slots
            }

            // find free slot
            var k = index
            var found: SuspendLock
            while (true) {
                var candidate = slots[k]
                if (candidate == null) {
                    candidate = SuspendLock()
                    slots[k] = candidate
                }
                k++
                if (k >= slots.size) k = 0
                // check for busy
                if (UnsafeHolder.unsafe.getObjectVolatile(candidate, SuspendLock.stateOffset) == null) {
                    UnsafeHolder.unsafe.putObjectVolatile(candidate, SuspendLock.stateOffset, FileUtils.NONE)
                    found = candidate
                    index = k
                    size++
                    break
                }
            }
            found
        }

        try {
            val job = coroutineContext[TaskKey.KEY] as TaskHandle?
            var lastState: Any? = null
            while (true) {
                val value = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
                // Cancellation is checked on each pass, so a collector woken by setValue ends with
                // the job's cancellation error instead of emitting again.
                if (job != null && !job.isActive()) {
                    throw (job as TaskHandleImpl).getCancellationError()
                }
                // lastState starts null and stored values are never null, so the first pass always
                // emits; after that, equal values are skipped.
                if (lastState == null || lastState != value) {
                    collector.emit(if (value === NullMarker.NULL) null else value)
                    lastState = value
                }

                // consume a pending update, otherwise suspend until the next one arrives
                if (UnsafeHolder.getAndSet(SuspendLock.stateOffset, slot, FileUtils.NONE) === FileUtils.PENDING) continue

                // Reached only when no update was flagged; setValue later either flags this slot
                // PENDING or resumes this suspension, and the loop then rereads the value.
                slot.awaitPending()
            }
        } finally {
            freeSlot(slot)
        }
    }

    fun setValue(value: Any?): Unit {
        val v = if (value == null) NullMarker.NULL else value
        var localVersion = 0
        var slots: Array<SuspendLock?>? = null
        synchronized(this) {
            if (UnsafeHolder.unsafe.getObjectVolatile(this, ConflatedStateFlow.stateOffset) == v)
                return

            UnsafeHolder.unsafe.putObjectVolatile(this, ConflatedStateFlow.stateOffset, v)
            // check if busy
            localVersion = version
            // Another call is already notifying; adding 2 keeps the count odd but different, so
            // that call notices and repeats its pass over the new value.
            if (localVersion and 0x01 != 0) {
                version += 2
                return
            }
            localVersion++
            version = localVersion
            slots = this@ConflatedStateFlow.slots
        }
        // notify collectors until no concurrent update is left
        while (true) {
            slots?.forEach { slot ->
                if (slot != null) {
                    // mark an idle slot as pending, or wake the collector suspended on it
                    update@ while (true) {
                        // A null state is a free slot, and PENDING is already flagged. NONE
                        // becomes PENDING for the collector's getAndSet to see. Any other state is
                        // a suspended collector's continuation, swapped to NONE and resumed. A
                        // failed compare-and-swap retries while the state is unchanged and
                        // otherwise rereads it.
                        val state = UnsafeHolder.unsafe.getObjectVolatile(slot, SuspendLock.stateOffset) ?: break
                        val pending = FileUtils.PENDING
                        if (state === pending) break
                        val none = FileUtils.NONE
                        if (state === none) {
                            do {
                                if (UnsafeHolder.unsafe.compareAndSwapObject(slot, SuspendLock.stateOffset, state, pending)) {
                                    break@update
                                }
                            } while (UnsafeHolder.unsafe.getObjectVolatile(slot, SuspendLock.stateOffset) === state)
                            continue
                        }
                        do {
                            if (UnsafeHolder.unsafe.compareAndSwapObject(slot, SuspendLock.stateOffset, state, none)) {
                                @Suppress("UNCHECKED_CAST")
                                (state as PendingContinuation<Unit>).resumeWith(Result.success(Unit))
                                break@update
                            }
                        } while (UnsafeHolder.unsafe.getObjectVolatile(slot, SuspendLock.stateOffset) === state)
                    }
                }
            }
            synchronized(this) {
                // An unchanged version means no update arrived during the pass; incrementing makes
                // the version even again.
                if (version == localVersion) {
                    version++
                    return
                } else {
                    slots = this@ConflatedStateFlow.slots
                    localVersion = version
                }
            }
        }
    }

    fun getValue(): Any? {
        val value = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
        return if (value === NullMarker.NULL) null else value
    }
}
