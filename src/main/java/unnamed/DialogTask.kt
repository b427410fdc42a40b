package unnamed

import android.content.Context
import com.selvalix.android.flapps.R

/**
 * Tells the user, on the window's thread, why a file operation stopped: kind 2 the delete failed,
 * 4 a file would go onto itself, 5 several files would go into a file, 6 the operation failed,
 * 7 a folder would go into itself.
 */
class DialogTask(val context: Context, val host: AppWindow, val kind: Byte) : Runnable {
    override fun run() {
        val message = when (kind.toInt()) {
            4 -> R.string.app_fileman_same_target
            5 -> R.string.app_fileman_target_not_folder
            7 -> R.string.app_fileman_into_itself
            else -> R.string.app_fileman_error_text
        }
        MessageDialog.show(context, host, context.getString(R.string.app_fileman_error), context.getString(message))
    }
}
