package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.selvalix.android.flapps.FloatingService

/**
 * The answer of a yes/no dialog, acted on by kind. Kind 0 (the blocker's "let this host
 * through?"): yes hands "exc:<host>" to the adblock provider, then runs onDone on the main thread
 * (the exceptions window reloads, the blocked page reloads). Kind 6 (a text file picked in the
 * file manager): yes opens it in the text viewer, no in the text editor.
 */
class SchedulerTask private constructor(
    @JvmField val context: Context,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte
) : ValueListener {

    constructor(context: Context, host: String, onDone: Function0<*>?, kind: Byte) : this(context, host as Any, onDone as Any?, kind)

    constructor(context: Context, file: FileDirectory?, panel: Any?, kind: Byte) : this(context, file as Any?, panel, kind)

    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            0 -> {
                if (response != "yes") return
                val host = first as String
                val onDone = second as Function0<*>?
                Thread({
                    ThemedContext.sendCommand(context, "exc:$host")
                    Handler(Looper.getMainLooper()).post { onDone?.invoke() }
                }, "FaAdblockException").start()
            }
            else -> {
                val file = first as FileDirectory? ?: return
                // A dismissed dialog answers null and opens nothing.
                val appId = when (response) {
                    "yes" -> "textviewer"
                    "no" -> "textedit"
                    else -> return
                }
                val i = Intent(context, FloatingService::class.java).putExtra("APPID", appId)
                i.putExtra("APPDATA", file.url)
                ServiceLauncher.startService(context, i)
            }
        }
    }
}
