package unnamed

/**
 * Shows on the main thread the list a ListBuilder built, or null when the build threw.
 */
interface ListRenderer {
    fun show(list: Any?)
}
