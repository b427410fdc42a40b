package unnamed

/**
 * Only error is mutable. It starts as false and can be set after construction.
 */
data class BuddyDownloaderParams(
        val context: HostContext,
        val listView: BuddyListController,
        val dialog: AlertDialogView,
        var error: Boolean = false,
        val items: ArrayList<Any>
        )
