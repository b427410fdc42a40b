/*
 * Continuation object for a suspending call on zzgdh that also has a Long slot. On resume it
 * stores the result, sets the sign bit of label and calls `this$0`.b with 0L and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("DEPRECATION", "DuplicatedCode", "LocalVariableName")
class TopicsContinuation(val `this$0`: zzgdh, p1: ContinuationImpl?) : ContinuationImpl(p1) {
    var `L$0`: AdsState? = null
    var result: Any? = null
    var label: Int = 0
    var `J$0`: Long = 0L
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        this.label = this.label or Int.MIN_VALUE
        return `this$0`.b(0L, this)
    }
}
