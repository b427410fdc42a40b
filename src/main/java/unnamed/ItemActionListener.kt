package unnamed

/**
 * Menu and item actions picked by kind. Kind 1: a choice in the long-press menu of the launcher
 * tab's grid (first the FreeformMenuHost, second the InstalledAppRecord, third the
 * ListWindowHolder): ids 1 to 5 open the app as normal, small, medium, large or maximum window
 * and close the all-apps window, id 6 marks or unmarks it as a favourite. Kind 2: a choice in the long-press menu of an all-apps
 * list item (first the AppListItem, second the page refresh, third the item removal): id 1
 * duplicates the item and refreshes the page, id 2 deletes it through its delete listener.
 */
class ItemActionListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind.toInt()) {
            1 -> {
                val host = first as FreeformMenuHost
                val app = second as InstalledAppRecord
                val mode = when ((p as MenuItem4).id) {
                    1 -> WindowMode.NORMAL
                    2 -> WindowMode.SMALL_WINDOW
                    3 -> WindowMode.MEDIUM_WINDOW
                    4 -> WindowMode.LARGE_WINDOW
                    5 -> WindowMode.MAXIMUM_WINDOW
                    else -> null
                }
                if (mode != null) {
                    WindowLauncher.launchComponent(host.context, app.appPackage, app.appClass, mode)
                    (third as ListWindowHolder).window.closeWindow()
                } else if (p.id == 6) {
                    host.toggleFavorite(app)
                }
            }
            2 -> {
                val item = first as AppListItem
                when ((p as MenuItem4).id) {
                    1 -> (item.onDuplicateListener as (Any?, Any?) -> Any?).invoke(item, second)
                    2 -> (item.onDeleteListener as ((Any?, Any?) -> Any?)?)?.invoke(item, third)
                }
            }
        }
        return Unit
    }
}
