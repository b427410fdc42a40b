package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * The theme editor's context menu and bubble sliders; the constructor used fixes the kind. Kind 0
 * (bubble frame, bubble): the opacity is applied by a task posted on the frame (DeferredTask2).
 * Kind 1 (menu, menu list): the context menu font size is progress + 9 (9..20) and the menu
 * preview is recoloured.
 */
class ThemeSeekBarListener : SeekBar.OnSeekBarChangeListener {
    val host: View
    val editor: ThemeEditorFragment
    val label: TextView
    val target: View
    val kind: Int

    constructor(frame: FrameLayout, editor: ThemeEditorFragment, label: TextView, bubble: ImageView, kind: Int) {
        this.host = frame
        this.editor = editor
        this.label = label
        this.target = bubble
        this.kind = kind
    }

    constructor(menu: View, editor: ThemeEditorFragment, label: TextView, menuList: ListView, kind: Int) {
        this.host = menu
        this.editor = editor
        this.label = label
        this.target = menuList
        this.kind = kind
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> host.post(DeferredTask2(editor, progress, label, target as ImageView))
            else -> {
                editor.theme = editor.theme.copy(fontSizeContextMenu = progress + 9f)
                label.text = editor.getString(R.string.themes_font_size, "" + editor.theme.fontSizeContextMenu.toInt())
                ThemeEditorFragment.applyThemeToMenu(host, editor, target as ListView)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
