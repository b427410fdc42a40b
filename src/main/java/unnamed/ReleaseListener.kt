package unnamed

/**
 * Told, once a save has ended, whether it succeeded.
 */
interface ReleaseListener {
    fun onSaved(result: Boolean)
}
