package app.helper

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import com.selvalix.android.flapps.BaseWindowContent
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.FloatingWindow
import com.selvalix.android.flapps.alive.AliveService
import com.selvalix.tools.log.FaLog
import app.core.Prefs
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Starts the alive service, swallowing any exceptions.
 */
fun Context.sendAliveCommand(command: String) {
    val intent = Intent(this, AliveService::class.java)
    intent.putExtra("Command", command)

    startServiceSafely(intent)
}

/**
 * Starts a floating application window.
 */
fun Context.startFloatingApp(appId: String, appData: String? = null) {
    val intent = Intent(this, FloatingService::class.java)
    intent.putExtra("APPID", appId)

    // Without data the extra is left out entirely rather than stored as null.
    if (appData != null){
        intent.putExtra("APPDATA", appData)
    }

    startServiceSafely(intent)
}

/**
 * Starts [FloatingService] with the given command key (used as APPID).
 */
fun Context.startFloatingCommand(command: String) {
    val intent = Intent(this, FloatingService::class.java)
    intent.putExtra("APPID", command)

    startServiceSafely(intent)
}

/**
 * Looks up a resource and formats it with the provided arguments. If the translation is
 * malformed, falls back to the English version, and finally to the unformatted string
 * or an empty one.
 */
fun Context.getLocalizedString(id: Int, vararg args: Any): String {
    return try {
        getString(id, *args)
    } catch (e: IllegalFormatException) {
        FaLog.warn("Malformed translation of {}.", getResourceNameOrId(id), e)
        try {
            // fall back to the English configuration
            val conf = Configuration(resources.configuration)
            // Copying the current configuration changes only the locale, so other qualifiers still
            // pick the same resource variant.
            conf.setLocale(Locale.ENGLISH)
            createConfigurationContext(conf).getString(id, *args)
        } catch (e: Exception) {
            FaLog.warn("Cannot format {} in the default language either.", getResourceNameOrId(id), e)
            try {
                // Last resort is the raw pattern without arguments; if even that fails, an empty
                // string is returned.
                getString(id)
            } catch (e: Exception) {
                ""
            }
        }
    }
}

/**
 * Used only for log text; the numeric id is used when the entry name cannot be resolved.
 */
private fun Context.getResourceNameOrId(id: Int) = try {
    resources.getResourceEntryName(id)
} catch (e: Exception) {
    id.toString()
}

/**
 * Reads the "All apps" colour configured in the group of the given window.
 * Returns 0 when no window type group exists.
 */
fun BaseWindowContent.getAllAppsColor(): Int {
    var ret = 0
    val groups = FloatingWindow.getWindowTypeGroup(getHeader().getWindowType())
    // Each non-null group with a stored colour overrides the previous result, so the last such
    // group wins; groups without one keep the value so far, starting at 0.
    groups?.forEach {
        if (it != null) {
            val p = Prefs.getInstance(getContext(), "General")
            ret = p.getInt("ALLAPPS_COLOR_$it", ret)
        }
    }
    return ret
}

/**
 * Builds a Google search URL for the given term and opens it in a floating browser.
 */
@Throws(UnsupportedEncodingException::class)
fun Context.searchWeb(term: String) {
    var lang = Locale.getDefault().language
    if (lang == null) {
        lang = "en"
    }

    val template = "https://www.google.com/search?q={{SEARCH}}".replace("{{COUNTRY}}", if (lang.isEmpty()) "en" else lang)
    // The query must be URL-encoded; for example "a b&c" becomes "a+b%26c".
    val encodedTerm = URLEncoder.encode(term, "UTF-8")

    startFloatingApp("browser", template.replace("{{SEARCH}}", encodedTerm).replace("{{SEARCH_NE}}", term))
}

fun Context.startServiceSafely(intent: Intent) {
    try {
        // On API 26+ startService from the background can throw IllegalStateException, so the
        // foreground variant is used; any exception is only logged and never reaches the caller.
        if (Build.VERSION.SDK_INT >= 26) {
            this.startForegroundService(intent)
        } else {
            this.startService(intent)
        }
    } catch (e: Exception) {
        FaLog.warn("Cannot start service {}.", intent.component, e)
    }
}
