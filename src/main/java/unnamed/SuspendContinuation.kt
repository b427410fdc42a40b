/*
 * Continuation object for a suspending call on zzgdh. On resume it stores the result, sets the
 * sign bit of label and calls `this$0`.a again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("DEPRECATION", "DuplicatedCode", "LocalVariableName")
class SuspendContinuation(val `this$0`: zzgdh, p1: ContinuationImpl?) : ContinuationImpl(p1) {
    var `L$0`: AdsState? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        this.label = this.label or Int.MIN_VALUE
        return `this$0`.a(this)
    }
}
