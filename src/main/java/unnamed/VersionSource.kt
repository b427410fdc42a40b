package unnamed

import android.content.Context

/**
 * Reads a library's version from the app's context, for AppUtils2.createContextComponent.
 */
fun interface VersionSource {
    fun extract(context: Context): String?
}
