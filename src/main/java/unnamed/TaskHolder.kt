package unnamed

/**
 * Takes a task name handed over from another thread (SwitchRunnable kind 9 posts it).
 */
interface TaskHolder {
    fun setValue(value: String)
}
