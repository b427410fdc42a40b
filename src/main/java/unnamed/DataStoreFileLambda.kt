/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 builds an object from a FactorySpec
 * through Factories. Any other value obtains a FileDataStore's file, registers its absolute path
 * in a shared set and returns the file.
 */
package unnamed

import java.io.File
import kotlin.jvm.internal.Lambda

class DataStoreFileLambda(val kind: Byte, val target: Any) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> return Factories.create(target as FactorySpec)
            else -> {
                val file = (target as FileDataStore).produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // Only one store may be active per file at a time
                synchronized(FileDataStore.activeFilesLock) {
                    val activeFiles = FileDataStore.activeFiles
                    if (activeFiles.contains(absolutePath)) {
                        val message = "There are multiple DataStores active for the same file: " + file +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        throw IllegalStateException(message)
                    }
                    activeFiles.add(absolutePath)
                }
                return file
            }
        }
    }
}
