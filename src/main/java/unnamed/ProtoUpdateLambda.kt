/*
 * Implements three two-argument suspend lambdas in one class, chosen by kind. Kind 0 compares a
 * store state with a captured one, and kinds 1 and 2 return a zzgca rebuilt through a zzgby with a
 * captured key removed or a captured zzgbw entry put in. invoke builds a fresh instance through
 * create, which copies captured and kind and stores the first argument, then runs invokeSuspend at
 * once; no branch suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgbw
import com.google.android.gms.internal.ads.zzgby
import com.google.android.gms.internal.ads.zzgca
import com.google.android.gms.internal.ads.zziiq
import java.util.Collections
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ProtoUpdateLambda(
    val captured: Any?,
    continuation: Continuation<Any?>?,
    val kind: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * First lambda argument, set by create; it stays null on an instance built by the constructor
     * alone.
     */
    var argument: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind.toInt()) {
            0 -> {
                val lambda = ProtoUpdateLambda(captured as StoreState, completion as Continuation<Any?>, 0)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            1 -> {
                val lambda = ProtoUpdateLambda(captured as String, completion as Continuation<Any?>, 1)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
            else -> {
                val lambda = ProtoUpdateLambda(captured as zzgbw, completion as Continuation<Any?>, 2)
                lambda.argument = value
                return lambda as Continuation<Unit>
            }
        }
    }

    /**
     * Kind 0 takes a StoreState as its first argument, while kinds 1 and 2 both take a zzgca.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind.toInt()) {
            0 -> (create(p1 as StoreState, p2 as Continuation<*>) as ProtoUpdateLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as zzgca, p2 as Continuation<*>) as ProtoUpdateLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as zzgca, p2 as Continuation<*>) as ProtoUpdateLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                result.getOrThrow()
                val state = argument as StoreState
                val expected = captured as StoreState
                // True only when the argument is the very same object as the captured state and
                // that state is neither InitialState nor FailedState; an equal but distinct object
                // gives false.
                return expected !is InitialState && expected !is FailedState && state === expected
            }
            1 -> {
                result.getOrThrow()
                val builder = (argument as zzgca).w() as zzgby
                // A zziiq is built from an unmodifiable view of the map from E(), and the object
                // is discarded.
                zziiq(Objects.requireNonNull(Collections.unmodifiableMap((builder.s as zzgca).E())))
                val key = captured as String
                builder.k()
                (builder.s as zzgca).H().remove(key)
                return builder.m() as zzgca
            }
            else -> {
                result.getOrThrow()
                val builder = (argument as zzgca).w() as zzgby
                zziiq(Objects.requireNonNull(Collections.unmodifiableMap((builder.s as zzgca).E())))
                val entry = captured as zzgbw
                val key = entry.G()
                // A null key from G() throws NullPointerException before the map is touched; an
                // entry already stored under the same key is replaced.
                Objects.requireNonNull(key)
                builder.k()
                (builder.s as zzgca).H().put(key, entry)
                return builder.m() as zzgca
            }
        }
    }
}
