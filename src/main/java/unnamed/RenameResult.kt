package unnamed

/**
 * What FileDirectory.rename did.
 */
enum class RenameResult {
    OK,
    CANNOT_RENAME__UNKNOWN_ERROR
}
