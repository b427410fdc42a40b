/*
 * Implements six suspend blocks in one SuspendLambda, chosen by kind, and each makes one
 * suspending call with its captured argument and receiver. create copies an instance for a new
 * completion, with kinds 0 and 2 taking the coroutine's receiver value as receiver, and invoke
 * creates one and runs it at once. invokeSuspend works as a two-step state machine on started: the
 * first call makes the suspending call and passes on COROUTINE_SUSPENDED, and the resuming call
 * finds started set and only rethrows a failure or returns a result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.net.Uri
import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

internal class SuspendTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * started is set just before the suspending call, so a resumed call never repeats it.
     */
    @JvmField var started: Boolean = false
    @JvmField val kind: Byte
    @JvmField var receiver: Any? = null
    @JvmField val argument: Any?

    constructor(a: Function2<*, *, *>, b: Any?, continuation: Continuation<*>?) : super(2, continuation as Continuation<Any?>?) {
        // Kind 3 wraps a two-argument function and the receiver it is called with.
        kind = 3
        argument = a
        receiver = b
    }

    /**
     * Leaves receiver null; for kinds 0 and 2, create fills it from the coroutine's value.
     */
    constructor(a: Any?, continuation: Continuation<*>?, file: Byte) : super(2, continuation as Continuation<Any?>?) {
        kind = file
        argument = a
    }

    constructor(a: Any?, b: Any?, continuation: Continuation<*>?, file: Byte) : super(2, continuation as Continuation<Any?>?) {
        kind = file
        receiver = a
        argument = b
    }

    /**
     * Kinds 1, 3, 4 and 5 ignore value and reuse their captured receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0.toByte() -> {
                val task = SuspendTask(argument as List<*>, completion, 0)
                task.receiver = value
                return task
            }
            1.toByte() -> return SuspendTask(receiver as UriRequest, argument as Uri, completion, 1)
            2.toByte() -> {
                val task = SuspendTask(argument as StateModel, completion, 2)
                task.receiver = value
                return task
            }
            3.toByte() -> return SuspendTask(argument as Function2<*, *, *>, receiver, completion)
            4.toByte() -> return SuspendTask(receiver as Requester, argument as Request, completion, 4)
            else -> return SuspendTask(receiver as zzgdh, argument as String, completion, 5)
        }
    }

    /**
     * p2 must be the continuation; the fresh instance starts with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0.toByte() -> {
                // getOrThrow rethrows a failure delivered on resumption, so errors from the
                // suspended call surface here.
                result.getOrThrow()
                if (!started) {
                    val v = this.receiver as ItemCollector
                    val items = this.argument as List<*>
                    started = true
                    if (Emitters.DEFAULT.emitAll(items, v, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1.toByte() -> {
                result.getOrThrow()
                if (!started) {
                    val v = (this.receiver as UriRequest).target
                    val uri = this.argument as Uri
                    started = true
                    if (v.open(uri, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            2.toByte() -> {
                val model = this.argument as StateModel
                val q = model.states
                result.getOrThrow()
                if (!started) {
                    val v = this.receiver as StateCollector
                    val state = q.current() as UiState
                    // A current state that is not the initial one is sent as a StateEvent before
                    // collection starts.
                    if (state !is InitialState) {
                        model.events.send(StateEvent(state))
                    }
                    val mapper = StateMapper(state, null, 0)
                    started = true
                    val forwarder = ForwardingCollector(1, v)
                    val seen = Ref.BooleanRef()
                    // Collection runs through a FilteringCollector built from a fresh BooleanRef,
                    // the forwarder to v and the mapper over the current state.
                    if (q.collect(FilteringCollector(seen, forwarder, mapper), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            3.toByte() -> {
                if (started) {
                    // Kinds 3 and 4 return the resumed value itself instead of Unit, so the result
                    // of the function or of fetch reaches the caller.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val v = this.argument as Function2<Any?, Any?, Any?>
                started = true
                // The function gets this task as its continuation, and its return value, suspended
                // or not, is returned unchanged.
                return v.invoke(this.receiver, this)
            }
            4.toByte() -> {
                if (started) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val v = (this.receiver as Requester).client
                val request = this.argument as Request
                started = true
                return v.fetch(request, this)
            }
            else -> {
                result.getOrThrow()
                if (!started) {
                    val v = this.receiver as zzgdh
                    val value = this.argument as String
                    started = true
                    // Only whether the call suspended is checked; any other return value is
                    // dropped.
                    if (v.e(value, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
