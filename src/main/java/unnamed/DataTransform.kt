package unnamed

/**
 * The store DataUpdater writes through: writeData persists the updated data, and a failed write
 * throws so the caller keeps the old value.
 */
interface DataTransform {
    suspend fun writeData(data: Any?)
}
