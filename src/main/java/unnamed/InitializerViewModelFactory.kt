/*
 * Builds an instance of a requested class by comparing each initializer's a with that class and
 * invoking the matching b with the extras; the variant without extras always throws
 * UnsupportedOperationException.
 */
package unnamed

class InitializerViewModelFactory(vararg initializers: x42) : z42 {
    val initializers: Array<out x42>

    init {
        this.initializers = initializers
    }

    override fun <T : w42?> b(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun <R : w42?> m(kClass: Class<R>, extras: eb1): R? {
        var viewModel: w42? = null
        // There is no break, so if several initializers match, the last one's result is kept.
        for (initializer in initializers) {
            if (initializer.a == kClass) {
                viewModel = initializer.b.invoke(extras) as? w42
            }
        }
        if (viewModel != null) {
            return viewModel as? R
        }
        ErrorHelper.fail("No initializer set for given class " + kClass.name)
        return null
    }
}
