/*
 * A two-argument suspend lambda whose caseIndex chooses which suspending call it makes on target.
 * invoke builds a fresh instance through create and runs it at once with a Unit result, so each
 * call starts with started false. Indices 0 to 5 call one method of target cast to zzgdh, passing
 * this as the continuation, and any other index runs execute on the task of target cast to
 * TaskHolder. The started flag separates the first run, which makes the call, from a later
 * resumption, which only delivers the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendTaskLambda(
    val target: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Byte,
) :
    SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    var started = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SuspendTaskLambda(target, completion as Continuation<Any?>, caseIndex) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(
        Result.success(Unit)
    )

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    // A failed resumption rethrows here before the flag is checked, so an
                    // exception from the call reaches the caller.
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).f(this) == it)
                            // If the call suspends, COROUTINE_SUSPENDED is passed up; when it
                            // later resumes, started is already true and the case finishes with
                            // Unit, dropping the delivered value.
                            return it
                    }
                    return Unit
                }
            }
            1.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).j(this) == it)
                            return it
                    }
                    return Unit
                }
            }
            2.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).h(this) == it)
                            return it
                    }
                    return Unit
                }
            }
            3.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).d(this) == it)
                            return it
                    }
                    return Unit
                }
            }
            4.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).i(this) == it)
                            return it
                    }
                    return Unit
                }
            }
            5.toByte() -> {
                COROUTINE_SUSPENDED.let {
                    result.getOrThrow()
                    if (!started) {
                        started = true
                        if ((target as zzgdh).g(this) == it)
                            return it
                    }
                    return Unit
                }
            }
            else -> {
                // Unlike cases 0 to 5, a resumed run here returns the value the task delivered
                // rather than Unit.
                if (started)
                    return result.getOrThrow()
                result.getOrThrow()
                started = true
                // If execute finishes without suspending, its result is returned directly.
                return (target as TaskHolder).task.execute(this)
            }
        }
    }
}
