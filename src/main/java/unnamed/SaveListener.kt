package unnamed

/**
 * Told on the main thread whether the bookmarks were written.
 */
fun interface SaveListener {
    fun onSaved(saved: Boolean)
}
