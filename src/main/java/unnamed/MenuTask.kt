package unnamed

/**
 * Receives the floating menu's loaded items (BackgroundTask kind 12). Only the newest request
 * counts: an answer to an older build, or to a cancelled menu, is dropped.
 */
class MenuTask(val request: Int, val menu: FloatingMenu) : (Any?) -> Unit {

    override fun invoke(items: Any?) {
        if (request != menu.requests || menu.cancelled) return
        @Suppress("UNCHECKED_CAST")
        menu.items = items as List<FmItem>
        menu.absListView?.adapter = MenuAdapter(menu.context, menu, menu.layoutType !== MenuLayout.List, menu.items)
        menu.refreshItems()
    }
}
