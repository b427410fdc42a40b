package unnamed

import android.content.Context

/**
 * The platform helpers for Android 8.0 and later, which can tell an instant app itself.
 */
open class PlatformUtilsApi26 : PlatformUtils() {
    override fun isInstantApp(context: Context): Boolean = context.packageManager.isInstantApp
}
