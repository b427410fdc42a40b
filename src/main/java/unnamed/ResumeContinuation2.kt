@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.google.android.gms.internal.ads.zzgdh
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation2(
    val owner: zzgdh, completion: ContinuationImpl?
) :
    ContinuationImpl(completion) {
    var resumeLong: Long = 0L
    var state = 0
    var result: Any? = null
    var savedOwner: ContinuationOwner? = null

    // Stores the result, marks the call as resumed and re-enters the suspending function.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Int.MIN_VALUE sets only the top bit and keeps the lower bits, e.g. 2 becomes
        // 0x80000002.
        this.state = this.state or Int.MIN_VALUE
        return owner.g(this)
    }
}
