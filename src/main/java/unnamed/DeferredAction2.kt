/*
 * Zero-argument callback whose type byte picks one of three actions. It posts an
 * AppDispatchRunnable onto a BrowserApp's root view, posts a DispatchRunnable onto a
 * MyAppsFragment's list, or returns the file datastore/ad_quality_data.pb under the application's
 * files directory.
 */
package unnamed

import android.content.Context
import java.io.File

class DeferredAction2(private val type: Byte, val target: Any): Function0<Any?> {
    override fun invoke(): Any? {

        when (type.toInt()) {
            0 -> {
                val tab = target as BrowserApp
                tab.rootView.post(AppDispatchRunnable(5, this))
                return Unit
            }
            1 -> {
                val fragment = target as MyAppsFragment
                fragment.appsList.post(DispatchRunnable(9, this))
                return Unit
            }
            else -> {
                val context = target as Context
                return File(context.applicationContext.filesDir, "datastore/" + "ad_quality_data.pb")
            }
        }

    }
}
