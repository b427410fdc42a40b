/*
 * Keeps the suspended state of a call into owner's k. Each resume records the result, sets the
 * sign bit of label while keeping its low bits, and calls k again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(val owner: zzgdh, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var label: Int = 0

    var state: ContinuationOwner? = null

    var data: Any? = null

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.k(null, this)
    }
}
