package unnamed

import android.view.View
import android.widget.EditText
import com.selvalix.android.flapps.R

/**
 * Click handler whose work is chosen by kind. Kind 18: the theme editor's save button; the edited
 * theme takes the name typed in the field (or "no name" when blank), is written to the theme file
 * the editor was opened on (title, a file name in "configs"; a new one named by the current time
 * when empty), and the editor closes.
 */
class ViewClickHandler(val owner: Any, val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            18 -> {
                val editor = owner as ThemeEditorFragment
                val nameField = target as EditText
                val name = nameField.text.toString().takeIf { it.isNotBlank() } ?: editor.getString(R.string.common_noname)
                editor.theme = editor.theme.copy(name = name)
                val fileName = editor.title.ifEmpty { "${System.currentTimeMillis()}.theme-json" }
                editor.theme.save(editor.requireContext(), FileUtils.getFile(editor.requireContext(), "configs", fileName))
                editor.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> ErrorLogger.report()
        }
    }
}
