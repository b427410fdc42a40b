/*
 * Forwards a value to one pane of panel. Kinds 0 and 2 let the left or right FileBrowser fill a
 * context-menu adapter; kind 1 passes a selected MenuItem4 to the left browser, and any other kind
 * passes it to the right one. Every branch returns Unit.
 */
package unnamed

class SideTargetFunction(@JvmField val panel: FileManagerPanelApp, @JvmField val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val side: Any? = value
        val self = panel
        when (kind.toInt()) {
            0 -> {
                val g = side as WindowMenuAdapter
                val fa: FileBrowser = self.faLeft
                fa.buildContextMenu(g)
                return Unit
            }
            1 -> {
                val h = side as MenuItem4
                val fa: FileBrowser = self.faLeft
                fa.onMenuItemSelected(h)
                return Unit
            }
            2 -> {
                val g = side as WindowMenuAdapter
                val fa: FileBrowser = self.faRight
                fa.buildContextMenu(g)
                return Unit
            }
            else -> {
                val h = side as MenuItem4
                val fa: FileBrowser = self.faRight
                fa.onMenuItemSelected(h)
                return Unit
            }
        }
    }
}
