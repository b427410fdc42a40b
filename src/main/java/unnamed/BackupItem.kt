package unnamed

/**
 * One folder or file of a backup: where it lives, its name there, its path in the zip (dirName
 * when null), whether it is stored encrypted, and the file names left out.
 */
data class BackupItem(
    val type: StorageType,
    val dirName: String,
    val rootPath: String? = null,
    val sync: Boolean = false,
    val excludes: List<NamedEntry> = emptyList()
)
