package unnamed

/**
 * Builds a list off the main thread; TaskDispatcher hands the result, or null when build threw,
 * to its ListRenderer.
 */
interface ListBuilder {
    fun build(): Any?
}
