package unnamed

/**
 * The factory of a library-version component (AppUtils2.createContextComponent, kind 8): it makes
 * no new object, its instance is itself, the library's name with the VersionSource that reads
 * the version from the app's context.
 */
class NamedFactory(
    @JvmField val name: String,
    @JvmField val source: VersionSource,
    @JvmField val kind: Byte
) : ConnectionListener {

    override fun resolve(container: ComponentContainer?): Any? = this
}
