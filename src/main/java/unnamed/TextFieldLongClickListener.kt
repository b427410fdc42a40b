package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText

/**
 * Long-press on a window's text field: the clipboard's text is handed to [listener] (which puts it
 * into the field; with no listener it goes into [field] itself). With an empty clipboard the press is left to the field unless [consume] is set.
 */
class TextFieldLongClickListener(
    val field: EditText,
    val window: AppWindow,
    val context: Context,
    val listener: ValueListener?,
    val consume: Boolean
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            val text = clip.getItemAt(0).coerceToText(context)
            if (!text.isNullOrEmpty()) {
                if (listener != null) listener.onValue(text.toString()) else field.append(text)
                return true
            }
        }
        return consume
    }
}
