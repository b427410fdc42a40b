package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import com.selvalix.tools.log.FaLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/**
 * Starts the app's services from anywhere: FloatingService with an APPID command and its APPDATA,
 * and the alive service with its "Command" extra. Failures are logged, never thrown.
 */
object ServiceLauncher {

    // Named, not class literals, so the launchers do not depend on the services' own classes.
    const val FLOATING_SERVICE = "com.selvalix.android.flapps.FloatingService"
    const val ALIVE_SERVICE = "com.selvalix.android.flapps.alive.AliveService"

    /**
     * Starts the service of the intent, swallowing any exceptions.
     */
    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        try {
            // On API 26+ startService from the background can throw IllegalStateException, so the
            // foreground variant is used.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot start service {}.", intent.component, e)
        }
    }

    /**
     * Starts FloatingService with the command (an app id or a service command) as APPID.
     */
    @JvmStatic
    @JvmOverloads
    fun sendCommand(context: Context, command: String, data: String? = null) {
        val intent = Intent().setClassName(context, FLOATING_SERVICE)
        intent.putExtra("APPID", command)

        // Without data the extra is left out entirely rather than stored as null.
        if (data != null) {
            intent.putExtra("APPDATA", data)
        }

        startService(context, intent)
    }

    /**
     * Starts the alive service with the given command.
     */
    @JvmStatic
    fun sendAliveCommand(context: Context, command: String) {
        val intent = Intent().setClassName(context, ALIVE_SERVICE)
        intent.putExtra("Command", command)

        startService(context, intent)
    }

    /**
     * Builds a Google search URL for the given term and opens it in a floating browser.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun searchWeb(context: Context, term: String) {
        var lang = Locale.getDefault().language
        if (lang == null) {
            lang = "en"
        }

        val template = "https://www.google.com/search?q={{SEARCH}}".replace("{{COUNTRY}}", if (lang.isEmpty()) "en" else lang)
        // The query must be URL-encoded; for example "a b&c" becomes "a+b%26c".
        val encodedTerm = URLEncoder.encode(term, "UTF-8")

        sendCommand(context, "browser", template.replace("{{SEARCH}}", encodedTerm).replace("{{SEARCH_NE}}", term))
    }
}
