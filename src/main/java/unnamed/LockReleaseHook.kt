package unnamed

/**
 * The shutdown hook a lock-file ThemeDialogBuilder registers: at process exit it releases the
 * lock the builder still holds.
 */
class LockReleaseHook(val owner: ThemeDialogBuilder) : Thread() {

    override fun run() {
        owner.releaseFileLock()
    }
}
