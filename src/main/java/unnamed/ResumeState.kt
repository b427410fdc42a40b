/*
 * Holds a suspend call's state between resumptions; invokeSuspend stores the result, sets label's
 * sign bit, and re-enters continuation.h with this object.
 */
package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeState(
    val continuation: zzgdh,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {

    var result: Result<Any?> = Result.success(null)
    var label = 0
    var spare = 0L
    var payload: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return continuation.h(this)
    }
}
