package unnamed

/**
 * Outcome of creating a backup, read by ordinal: OK, the file could not be written, the upload
 * could not be sent.
 */
enum class BackupStatus {
    OK,
    FAILED_CREATION,
    FAILED_SEND
}
