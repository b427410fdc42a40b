package unnamed

import com.selvalix.android.flapps.R

/**
 * Runs on a FileBrowser's view after background work, by kind: 0 a file was written (the listing
 * is reloaded), 1 and 2 an append or a write failed (the user is told), 3 a location was reloaded
 * (the path text is brought up to date).
 */
class RefreshRunnable(val host: FileBrowser, val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> host.refreshCurrent()
            3 -> host.updatePathText()
            else -> {
                val context = host.context
                MessageDialog.show(context, host.host, context.getString(R.string.app_fileman_error), context.getString(R.string.app_fileman_error_text))
            }
        }
    }
}
