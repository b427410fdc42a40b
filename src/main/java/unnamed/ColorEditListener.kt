package unnamed

/**
 * Given a colour picked on one of the window-preview handles of the theme editor, stores it in the
 * theme part the handle's kind names (0 header icons, 1 header text, 2 close icon, 3 header
 * background, 4 app content, 5 resize handle, 6 to 8 the minimized header's menu, minimize and
 * close) and restyles the previews.
 */
class ColorEditListener(@JvmField val editor: ThemeEditorFragment, @JvmField val kind: Byte) : (Int) -> Unit {

    override fun invoke(c: Int) {
        val theme = editor.theme
        editor.theme = when (kind.toInt()) {
            0 -> theme.copy(headerIconColor = c)
            1 -> theme.copy(headerTextColor = c)
            2 -> theme.copy(headerCloseIconColor = c)
            3 -> theme.copy(headerBackgroundColor = c)
            4 -> theme.copy(appContent = c)
            5 -> theme.copy(headerResizeColor = c)
            6 -> theme.copy(headerMinMenuColor = c)
            7 -> theme.copy(headerMinMinimizeColor = c)
            else -> theme.copy(headerMinCloseColor = c)
        }
        editor.refreshPreviews()
    }
}
