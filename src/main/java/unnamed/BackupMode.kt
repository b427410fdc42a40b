package unnamed

/**
 * What a BackupManager is built for: BACKUP adds only the optional folders the user picked,
 * RESTORE knows every folder a backup may hold.
 */
enum class BackupMode {
    BACKUP,
    RESTORE
}
