package unnamed

/**
 * The popup of the panel-menu button of a window that holds a FileBrowser (the media chooser, the
 * image viewer's panel, the file saver), as SideTargetFunction is for the file manager's panes.
 * Kind 0 fills the popup with the browser's menu; any other kind hands the chosen entry to the
 * browser. Before the window has built its browser nothing happens. Always returns Unit.
 */
class FilterPopupCallback(@JvmField val host: AppWindow, @JvmField val kind: Byte) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val browser: FileBrowser = when (host) {
            is MediaChooserPanel -> host.panelController
            is ImageViewerPanel -> host.panelController
            is FileSaverWindow -> host.saver
            is DocsWidget -> host.panel
            is FileUploadModel -> host.browser
            else -> null
        } ?: return Unit
        if (kind.toInt() == 0) {
            browser.buildContextMenu(value as WindowMenuAdapter)
        } else {
            browser.onMenuItemSelected(value as MenuItem4)
        }
        return Unit
    }
}
