/*
 * Resumes a suspended call of parent.f: invokeSuspend stores the result value, sets the top bit of
 * label by ORing in Int.MIN_VALUE to mark a resume, and re-enters parent.f with this same
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumableContinuation(@JvmField val parent: zzgdh, completion: ContinuationImpl) : ContinuationImpl(completion) {
    @JvmField
    var pending: kb1? = null

    @JvmField
    var position: Long = 0L

    @JvmField
    var yieldSentinelPosition: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        yieldSentinelPosition = result.value
        label = label or Int.MIN_VALUE
        return parent.f(this)
    }
}
