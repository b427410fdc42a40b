package unnamed

import fa.FaButtonPanel
import fa.FaImageButtonPanel
import fa.FaImageViewPanel
import fa.FaPanelDivider
import fa.FaPanelEditText
import fa.FaPanelEditTextClearButton
import fa.FaPanelLinearLayout
import fa.FaSeekBarPanel
import fa.FaTextViewPanel

/**
 * Given a colour picked on one of the panel handles of the theme editor, stores it in the theme
 * part the handle's kind names (0 edit text, 1 edit hint, 2 button text, 3 image, 4 and 5 the seek
 * bar's active and inactive parts, 6 text, 7 background) and recolours the sample panel.
 */
class PanelActionListener(
    @JvmField val editor: ThemeEditorFragment,
    @JvmField val button: FaButtonPanel,
    @JvmField val imageButton: FaImageButtonPanel,
    @JvmField val clearButton: FaPanelEditTextClearButton,
    @JvmField val icon: FaImageViewPanel,
    @JvmField val text: FaTextViewPanel,
    @JvmField val seekBar: FaSeekBarPanel,
    @JvmField val panel1: FaPanelLinearLayout,
    @JvmField val panel2: FaPanelLinearLayout,
    @JvmField val divider1: FaPanelDivider,
    @JvmField val divider2: FaPanelDivider,
    @JvmField val divider3: FaPanelDivider,
    @JvmField val editHint: FaPanelEditText,
    @JvmField val editText: FaPanelEditText,
    @JvmField val kind: Byte
) : (Int) -> Unit {

    override fun invoke(c: Int) {
        val theme = editor.theme
        editor.theme = when (kind.toInt()) {
            0 -> theme.copy(appPanelEditText = c)
            1 -> theme.copy(appPanelEditHint = c)
            2 -> theme.copy(appPanelButtonText = c)
            3 -> theme.copy(appPanelImageView = c)
            4 -> theme.copy(appPanelSeekBarActivePart = c)
            5 -> theme.copy(appPanelSeekBarInactivePart = c)
            6 -> theme.copy(appPanelText = c)
            else -> theme.copy(appPanelBackground = c)
        }
        ThemeEditorFragment.recolorPanels(button, editor, imageButton, clearButton, icon, text, seekBar, panel1, panel2, divider1, divider2, divider3, editHint, editText)
    }
}
