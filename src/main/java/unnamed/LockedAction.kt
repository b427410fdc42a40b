package unnamed

/**
 * Work that ThemeDialogBuilder.runLocked runs while it holds its lock file; the result is handed
 * back to the caller.
 */
fun interface LockedAction {
    fun run(): Any?
}
