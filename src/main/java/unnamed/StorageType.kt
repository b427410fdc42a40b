package unnamed

/**
 * Where a backed-up folder lives: INTERNAL in the app's own folder, APPFOLDER the app folder's
 * system folders (databases, shared_prefs), EXTERNAL in the data folder.
 */
enum class StorageType {
    INTERNAL,
    APPFOLDER,
    EXTERNAL
}
