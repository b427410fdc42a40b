package unnamed

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * A slider listener; the constructor used fixes the kind. Kinds 0 and 1 are the theme editor's
 * text sizes (normal and smaller, progress + 9, so 9..20), after which the previews are restyled.
 * Kind 2 is the app detail screen's window opacity: the progress is stored as "<app>_alpha" in
 * the given preferences and the label shows it plus 20 as a percentage.
 */
class OpacityListener : SeekBar.OnSeekBarChangeListener {
    val label: TextView
    val owner: Any
    val data: Any?
    val kind: Int

    constructor(frame: View, editor: ThemeEditorFragment, label: TextView, kind: Int) {
        this.label = label
        this.owner = editor
        this.data = frame
        this.kind = kind
    }

    constructor(label: TextView, prefs: Preferences, app: String) {
        this.label = label
        this.owner = prefs
        this.data = app
        this.kind = 2
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val editor = owner as ThemeEditorFragment
                editor.theme = editor.theme.copy(fontSizeNormal = progress + 9f)
                label.text = editor.getString(R.string.themes_normal_font_size, "" + editor.theme.fontSizeNormal.toInt())
                editor.refreshPreviews()
                (data as View).post(ItemLayoutTask(editor, kind.toByte()))
            }
            1 -> {
                val editor = owner as ThemeEditorFragment
                editor.theme = editor.theme.copy(fontSizeSmaller = progress + 9f)
                label.text = editor.getString(R.string.themes_smaller_font_size, "" + editor.theme.fontSizeSmaller.toInt())
                editor.refreshPreviews()
                (data as View).post(ItemLayoutTask(editor, kind.toByte()))
            }
            else -> {
                label.text = "" + (progress + 20) + " %"
                val editor = PreferencesEditor(owner as Preferences)
                editor.putInt(data as String + "_alpha", progress)
                editor.save(false)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
