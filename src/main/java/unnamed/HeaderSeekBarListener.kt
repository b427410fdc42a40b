package unnamed

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * The theme editor's window header sliders. Kind 0: header icon margin (progress 0..18 is the
 * margin). Kind 1: header title font size (progress + 9, so 9..20). The label shows the new value
 * and every preview window is restyled.
 */
class HeaderSeekBarListener(val window: View, val editor: ThemeEditorFragment, val label: TextView, val kind: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                editor.theme = editor.theme.copy(headerIconMargin = progress)
                label.text = editor.getString(R.string.themes_title_icon_margin, "" + editor.theme.headerIconMargin)
            }
            else -> {
                editor.theme = editor.theme.copy(fontSizeHeaderTitle = progress + 9f)
                label.text = editor.getString(R.string.themes_title_font_size, "" + editor.theme.fontSizeHeaderTitle.toInt())
            }
        }
        editor.refreshPreviews()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
