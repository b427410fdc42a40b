package unnamed

/** A window whose settings button opens a context menu that it builds and answers itself. */
interface AppContextMenuHost {
    fun getContextMenu(): WindowMenuAdapter?
    fun processContextMenu(item: MenuItem4)
}
