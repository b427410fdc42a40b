package unnamed

/**
 * Outcome of restoring a backup, read by ordinal: 0 restored, 1 failed.
 */
enum class RestoreStatus {
    OK,
    FAILED
}
