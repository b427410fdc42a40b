package unnamed

/**
 * Lazy default values picked by kind. Kind 5: the window mode a launch takes when its caller names
 * none (WindowLauncher.defaultLazy).
 */
class DefaultSupplier(@JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            5 -> WindowMode.DEFAULT
            else -> null
        }
    }
}
