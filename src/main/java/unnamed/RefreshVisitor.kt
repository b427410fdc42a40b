package unnamed

/**
 * Visits the open windows after the settings were reloaded ("refresh_settings"); kind 1 reloads
 * each window's content with the new settings.
 */
class RefreshVisitor(val kind: Byte) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        when (kind.toInt()) {
            1 -> window.postRefresh()
        }
    }
}
