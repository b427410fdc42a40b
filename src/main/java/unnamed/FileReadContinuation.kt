/*
 * Carries the suspended state of StateMachine.readFile, with fields for the owner and an open
 * stream. Resuming stores the outcome and calls readFile again with this continuation, whose label
 * and saved fields are available to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.FileInputStream
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FileReadContinuation(
    @kotlin.jvm.JvmField val owner: StateMachine,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {

    @kotlin.jvm.JvmField
    var savedOwner: StateMachine? = null

    @kotlin.jvm.JvmField
    var stream: FileInputStream? = null

    @kotlin.jvm.JvmField
    var result: Any? = null

    @kotlin.jvm.JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // the sign bit marks this call as a resumption of the state machine
        label = label or Int.MIN_VALUE
        return owner.readFile(this)
    }
}
