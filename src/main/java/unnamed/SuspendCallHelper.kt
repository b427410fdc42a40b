/*
 * Runs a suspending source with a collector that writes into a shared reference, then returns that
 * reference's value.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal abstract class SuspendCallHelper {

    companion object {
        suspend fun callSuspending(source: MultiKindHolder): Any? {
            val ref = Ref.ObjectRef<Any?>()
            val dataStoreCollector = DataStoreCollector(0, ref)
            try {
                source.runSuspending(dataStoreCollector)
            } catch (ex: CancellationException2) {
                // Only a cancellation owned by this collector ends the run quietly, and any other
                // cancellation propagates. The result stays null if nothing was stored.
                if (ex.owner !== dataStoreCollector) throw ex
            }
            return ref.element
        }
    }

}
