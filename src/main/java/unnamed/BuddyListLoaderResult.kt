package unnamed

/**
 * Carries one load's list together with its outcome flags.
 */
data class BuddyListLoaderResult(
    val context: HostContext,
    val listView: BuddyListController,
    val markUpdated: Boolean,
    val downloadFailed: Boolean,
    val list: ArrayList<*>
)
