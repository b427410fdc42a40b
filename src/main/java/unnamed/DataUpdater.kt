/*
 * Runs a caller's transform on the shared data under a coroutine mutex, persisting and storing the
 * result only when it differs, and refuses to run once the shared initialized flag is set.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DataUpdater(
    private val dataStore: kotlinx.coroutines.sync.Mutex,
    private val initialized: Ref.BooleanRef,
    private val dataRef: Ref.ObjectRef<Any?>,
    private val transform: DataTransform
) {


    /**
     * Applies [transform] to the current data while holding the lock and writes the result if it changed.
     */
    suspend fun updateData(transform: CollectAction): Any? {

        dataStore.lock()

        try {
            check(!initialized.element) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }
            // Inside this method, transform is the parameter; the persisting field is reached only
            // through this.transform.
            val updatedData = transform(dataRef.element)
            if (updatedData != dataRef.element) {
                this.transform.writeData(updatedData)
                dataRef.element = updatedData
            }
            return dataRef.element
        } finally {
            dataStore.unlock(null)
        }

    }

}
