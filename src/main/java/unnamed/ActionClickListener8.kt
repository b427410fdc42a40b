package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * The multi-select buttons of a file-manager panel, by kind: 0 cancel (unmark all), 1 copy and 2
 * move the marked entries into the other panel's location, 3 delete them. The operation runs off
 * the main thread through the file-operation manager; both panels are listed again when it ends.
 */
class ActionClickListener8(val browser: FileBrowser, val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = browser.selection ?: return
        val items = ArrayList<FileDirectory>(adapter.checked)
        adapter.checked.clear()
        adapter.updateState()
        if (kind.toInt() == 0 || items.isEmpty()) return

        val type = when (kind.toInt()) {
            1 -> OperationType.COPY
            2 -> OperationType.MOVE
            else -> OperationType.DELETE
        }
        val target = if (type == OperationType.DELETE) null else (browser.config.sibling?.currentLocation ?: return)
        val context = browser.context
        val handler = Handler(Looper.getMainLooper())
        val done: () -> Unit = {
            handler.post {
                browser.refreshCurrent()
                browser.config.sibling?.refreshCurrent()
            }
        }
        Thread {
            val parent = Bookmarks(done, browser.host, context, 10.toByte())
            Bookmarks(context, browser.loader, parent).performFileOperation(type, items, target, "")
        }.start()
    }
}
