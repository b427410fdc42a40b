package unnamed

/**
 * The transform handed to DataUpdater.updateData by MultiRoleHandler2.invokeAllSuspending: it
 * leaves the data as it is and collects the given functions into [collected], so the caller runs
 * them only after the update has returned.
 */
class CollectAction(
    private val functions: List<*>,
    private val collected: MutableList<suspend () -> Unit>
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(data: Any?): Any? {
        for (function in functions) {
            collected.add(function as suspend () -> Unit)
        }
        return data
    }
}
