/*
 * Carries suspended state for host.j: each resumption stores the incoming value in result, sets
 * the sign bit of label and calls host.j again with this object, while label, owner, result and
 * elapsed are exposed as plain fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2(
    @JvmField val host: zzgdh,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField
    var label: Int = 0

    @JvmField
    var owner: ContinuationOwner? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var elapsed: Long = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val owner: SuspendContinuation2 = this
        owner.result = result.value
        owner.label = owner.label or Int.MIN_VALUE
        return host.j(owner)
    }
}
