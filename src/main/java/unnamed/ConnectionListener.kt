package unnamed

/**
 * Makes the instance of a registered component (Component.provider) from the container of the
 * components it may depend on.
 */
interface ConnectionListener {
    fun resolve(container: ComponentContainer?): Any?
}
