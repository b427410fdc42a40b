/*
 * Holds continuation state for a suspend call on owner, namely spilled values, label, result,
 * offset and key. Each resume stores the result, sets the top bit of label and calls owner.e with
 * this state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallState(
    @JvmField val owner: zzgdh,
    f: ContinuationImpl?
) : ContinuationImpl(f) {
    var spilled: kb1? = null
    var label: Int = 0

    var result: Any? = null
    var offset: Long = 0
    var key: String? = null
    override fun invokeSuspend(result: Result<Any?>): Any? = run {
        this.result = result
        label = label or 0x80000000.toInt()
        owner.e(null, this)
    }
}
