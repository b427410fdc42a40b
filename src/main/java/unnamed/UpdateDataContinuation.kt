/*
 * Holds suspension state for DataStoreUpdates.updateData: on resume, invokeSuspend stores the
 * result, sets the sign bit of label, and re-enters updateData with itself as continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class UpdateDataContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    lateinit var resultRef: Ref.ObjectRef<*>
    lateinit var owner: DataStoreCollector
    lateinit var result: Any
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return DataStoreUpdates.updateData(null, this)
    }
}
