package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Builds a list on a new thread and shows it on the main thread, through TaskDispatcher.
 */
object TaskRunner3 {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(builder: ListBuilder, renderer: ListRenderer) {
        Thread(TaskDispatcher(builder, renderer, TaskDispatcher.KIND_LIST_RENDERER_SHOW2)).start()
    }
}
