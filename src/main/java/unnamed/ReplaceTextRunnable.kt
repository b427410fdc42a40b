/*
 * Finds the first literal match of pattern at or after cursorPos, wrapping to the start of the
 * text when none follows. It posts the match bounds, -1 when nothing matched, with the replacement
 * to the editor's handler as a DeferredAction.
 */
package unnamed

import com.selvalix.tools.log.FaLog
import kotlin.jvm.internal.Ref

class ReplaceTextRunnable(private val editor: TextEditorApp, private val pattern: String, private val caseInsensitive: Boolean, private val text: String, private val cursorPos: Int, private val replaceWith: String) : Runnable {
    override fun run() {
        try {
            val p = TextEditorApp.createLiteralPattern(pattern, caseInsensitive)
            val m = p.matcher(text)
            var firstOccurrenceBegin = -1
            var firstOccurrenceEnd = -1
            // If the only match is at 2 and the cursor is at 10, find(10) fails and find(0) yields
            // 2. A cursorPos outside 0..text.length makes find throw, so nothing is posted.
            if (m.find(cursorPos)) {
                firstOccurrenceBegin = m.start()
                firstOccurrenceEnd = m.end()
            } else {
                if (m.find(0)) {
                    firstOccurrenceBegin = m.start()
                    firstOccurrenceEnd = m.end()
                }
            }
            editor.handler.post(DeferredAction(Ref.IntRef().apply { element = firstOccurrenceBegin }, editor, text, replaceWith, Ref.IntRef().apply { element = firstOccurrenceEnd }))
        } catch (e: Exception) {
            FaLog.warn("Cannot replace text in text editor.", e)
        }

    }
}
