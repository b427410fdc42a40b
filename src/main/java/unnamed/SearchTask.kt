package unnamed

/**
 * Counts the literal matches of needle in text off the UI thread, then posts the count to the
 * editor for this search generation (PlayerUpdateTask2 drops it if a newer search started).
 */
class SearchTask(val editor: TextEditorApp, val text: String, val needle: String, val caseSensitive: Boolean, val generation: Int) : Runnable {
    override fun run() {
        val matcher = TextEditorApp.createLiteralPattern(needle, caseSensitive).matcher(text)
        var matches = 0
        while (matcher.find()) {
            matches++
        }
        editor.webView.post(PlayerUpdateTask2(generation, editor, matches))
    }
}
