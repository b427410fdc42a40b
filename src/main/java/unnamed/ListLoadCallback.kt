package unnamed

/** Told when a folder listing starts and when its entries (null when it cannot be read) are in. */
interface ListLoadCallback {
    fun onLoadStart()
    fun onListLoaded(list: List<FileDirectory>?, silent: Boolean)
}
