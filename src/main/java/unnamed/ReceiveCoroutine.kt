/*
 * Drives a MessageActor's consumer with messages taken one by one from a segmented MessageChannel,
 * and applies read or update messages to a PreferenceStore. receive claims a cell by atomically
 * incrementing the channel's receiver counter. It then splits that counter into a segment id and
 * an index, and asks updateCellReceive for the cell's value. When no value is ready,
 * receiveSuspending parks the caller with a waiter wrapping its continuation. After a failed cell,
 * retryWithWaiter claims new cells with that same waiter. Closed state and the close cause are
 * read through Unsafe volatile reads at offsets that MessageChannel provides.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine body used in two ways: kind 0 drains the message queue of a [MessageActor],
 * any other kind handles a single message for a [PreferenceStore].
 */
class ReceiveCoroutine(val owner: Any, val kind: Byte) : suspend (Any?) -> Unit {

    override suspend fun invoke(arg: Any?) {
        when (kind) {
            0.toByte() -> {
                val actor = owner as MessageActor
                val remaining = actor.remaining as AtomicInteger
                // The loop handles one message per count, so remaining 3 drains three messages. It
                // runs until the decrement reaches zero.
                check(remaining.get() > 0)
                do {
                    // stop when the job of the owning scope is no longer active
                    val job = (actor.scope as CoroutineOwner).getContext().get(JobElementKey.KEY) as LifecycleJob?
                    if (job != null && !job.isActive()) {
                        // A cancelled job ends the drain by throwing its cause.
                        throw (job as LifecycleJobImpl).cancellationCause()
                    }
                    val consumer = actor.consumer as ReceiveCoroutine
                    val queue = actor.queue as MessageChannel
                    consumer(receive(queue))
                } while (remaining.decrementAndGet() != 0)
            }
            else -> {
                val store = owner as PreferenceStore
                val message = arg as StoreMessage
                if (message is ReadMessage) {
                    // A ReadErrorState is retried only if it is the same state the message saw. A
                    // read queued against an older error therefore does not read again.
                    when (val state = store.stateFlow.current() as StoreState) {
                        is DataState -> {}
                        is ReadErrorState -> if (state === message.lastState) store.readAndInit()
                        UninitializedState -> store.readAndInit()
                        is FinalState -> error("Can't read in final state.")
                        else -> {}
                    }
                } else if (message is UpdateMessage) {
                    store.handleUpdate(message)
                }
            }
        }
    }
}

/**
 * Uses the stored close cause, or a generic ChannelClosedException when none was stored.
 */
private fun closeCause(queue: MessageChannel): Throwable =
    UnsafeHolder.UNSAFE.getObjectVolatile(queue, MessageChannel.CLOSE_CAUSE_OFFSET) as Throwable?
        ?: ChannelClosedException("Channel was closed")

// Takes the next element from the queue, suspending while it is empty.
private suspend fun receive(queue: MessageChannel): Any? {
    val receivers = MessageChannel.RECEIVERS
    val unsafe = UnsafeHolder.UNSAFE
    var segment = unsafe.getObjectVolatile(queue, MessageChannel.RECEIVE_SEGMENT_OFFSET) as CellSegment
    while (true) {
        if (queue.isClosed(unsafe.getLongVolatile(queue, MessageChannel.SENDERS_AND_CLOSE_OFFSET), true)) {
            throw closeCause(queue)
        }
        // For a segment size of 32, counter 70 maps to segment 2, index 6.
        val counter = receivers.getAndIncrement(queue)
        val segmentSize = ChannelSymbols.SEGMENT_SIZE.toLong()
        val segmentId = counter / segmentSize
        val index = (counter % segmentSize).toInt()
        if (segment.id != segmentId) {
            // When findSegment returns null, the loop restarts and claims a new counter.
            segment = queue.findSegment(segmentId, segment) ?: continue
        }
        val result = queue.updateCellReceive(segment, index, counter, null)
        // No waiter was passed, so the cell cannot park a receiver. SUSPEND is therefore treated
        // as impossible.
        if (result === ChannelSymbols.SUSPEND) {
            error("unexpected")
        }
        if (result === ChannelSymbols.FAILED) {
            // Older segments are cleaned only when a sender already reached this counter; the loop
            // then claims a new cell in both cases.
            if (counter < queue.sendersCount()) {
                segment.cleanPrevious()
            }
            continue
        }
        if (result === ChannelSymbols.SUSPEND_NO_WAITER) {
            // No value is ready, so the same cell is retried on the suspending path with a waiter.
            return receiveSuspending(queue, segment, index, counter)
        }
        segment.cleanPrevious()
        return result
    }
}

private suspend fun receiveSuspending(queue: MessageChannel, segment: CellSegment, index: Int, counter: Long): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val waiter = Waiters.obtain(continuation.intercepted())
        try {
            val result = queue.updateCellReceive(segment, index, counter, waiter)
            if (result === ChannelSymbols.SUSPEND) {
                waiter.registerCancellation(segment, index)
            } else if (result === ChannelSymbols.FAILED) {
                if (counter < queue.sendersCount()) {
                    segment.cleanPrevious()
                }
                // After a failed cell, new cells are claimed with the same waiter instead of
                // returning.
                retryWithWaiter(queue, waiter)
            } else {
                segment.cleanPrevious()
                waiter.resumeWithValue(result, null)
            }
        } catch (e: Throwable) {
            // The claimed waiter is released before rethrowing.
            waiter.releaseClaimed()
            throw e
        }
        // Under the suspendCoroutineUninterceptedOrReturn contract, returning COROUTINE_SUSPENDED
        // suspends the caller until the waiter is resumed; any other value is returned directly.
        waiter.getResult()
    }

// Repeats the receive attempt with the waiter registered, until it is resumed or parked.
private fun retryWithWaiter(queue: MessageChannel, waiter: CancellableWaiter) {
    val receivers = MessageChannel.RECEIVERS
    val unsafe = UnsafeHolder.UNSAFE
    var segment = unsafe.getObjectVolatile(queue, MessageChannel.RECEIVE_SEGMENT_OFFSET) as CellSegment
    while (true) {
        if (queue.isClosed(unsafe.getLongVolatile(queue, MessageChannel.SENDERS_AND_CLOSE_OFFSET), true)) {
            // The caller has already reached the suspending path, so closing is reported through
            // the waiter instead of a throw.
            waiter.resumeWith(Result.failure(closeCause(queue)))
            return
        }
        val counter = receivers.getAndIncrement(queue)
        val segmentSize = ChannelSymbols.SEGMENT_SIZE.toLong()
        val segmentId = counter / segmentSize
        val index = (counter % segmentSize).toInt()
        if (segment.id != segmentId) {
            segment = queue.findSegment(segmentId, segment) ?: continue
        }
        val result = queue.updateCellReceive(segment, index, counter, waiter)
        if (result === ChannelSymbols.SUSPEND) {
            waiter.registerCancellation(segment, index)
            return
        }
        if (result === ChannelSymbols.FAILED) {
            if (counter < queue.sendersCount()) {
                segment.cleanPrevious()
            }
            continue
        }
        if (result === ChannelSymbols.SUSPEND_NO_WAITER) {
            // A waiter was passed, so a no-waiter result cannot occur here.
            throw IllegalStateException("unexpected")
        }
        segment.cleanPrevious()
        // A value was found, so the waiter is resumed with it directly.
        waiter.resumeWithValue(result, null)
        return
    }
}
