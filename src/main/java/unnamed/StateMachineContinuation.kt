/*
 * Holds no logic of its own: each resume stores the result, flags the label and hands itself to
 * machine.proceed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    @JvmField val machine: Coroutine,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var owner: Coroutine? = null
    @JvmField
    var savedState: Any? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit but keeps the state number: label 3 becomes Int.MIN_VALUE or 3, and
        // label and Int.MAX_VALUE still gives 3.
        this.label = this.label or Int.MIN_VALUE
        return machine.proceed(this)
    }
}
