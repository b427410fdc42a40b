@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine2(val delegate: zzgdh, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var label: Int = 0
    var owner: ContinuationOwner? = null
    var savedInput: Any? = null
    var savedResult: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw result value, as the suspending function reads it back unboxed
        savedInput = result.value
        // The sign bit of label is set so delegate.c sees this call as a resume rather than a
        // fresh start.
        label = label or Int.MIN_VALUE
        return delegate.c(this)
    }
}
