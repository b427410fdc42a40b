package unnamed

/**
 * The popup of an open-file dialog's panel-menu button: kind 0 fills the popup with the browser's
 * menu; any other kind hands the chosen entry to the browser. Before the dialog has built its
 * browser nothing happens. Always returns Unit.
 */
class ViewPopupCallback(@JvmField val dialog: OpenFileDialog, @JvmField val kind: Byte) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val browser = dialog.browser ?: return Unit
        if (kind.toInt() == 0) {
            browser.buildContextMenu(value as WindowMenuAdapter)
        } else {
            browser.onMenuItemSelected(value as MenuItem4)
        }
        return Unit
    }
}
