package unnamed

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads the clipboard as text for pages that paste into a web view.
 */
object ClipboardReader {
    /**
     * The first clipboard item as text, or "" when the clipboard holds nothing.
     */
    @JvmStatic
    fun readText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context).toString()
    }
}
