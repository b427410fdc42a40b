package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Copies (mode 0) or moves (mode 1) the selected entries into a location, under the entered name
 * when one was typed, through the file-operation manager; the action is told of the location on
 * the main thread when the operation ends. Run on its own thread by ThreadRunner and ScanStarter.
 */
class ScanRunnable(
    private val context: Context,
    private val loader: FileLoader,
    private val window: FileManagerPanelApp,
    private val selections: ArrayList<*>,
    private val target: FileDirectory,
    private val name: String?,
    private val action: Action,
    private val mode: Int
) : Runnable {

    override fun run() {
        val type = if (mode == 0) OperationType.COPY else OperationType.MOVE
        val handler = Handler(Looper.getMainLooper())
        val done: () -> Unit = { handler.post { action(target) } }
        val parent = Bookmarks(done, window, context, 10.toByte())
        Bookmarks(context, loader, parent).performFileOperation(type, selections, target, name ?: "")
    }
}
