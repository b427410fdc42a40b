package unnamed

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import java.util.Locale

/**
 * The notes (kind 0), snippets (1) and time tracker (2) tabs of the all-apps window. Notes are
 * listed by title, snippets and tasks in their saved order; the add button opens the app for a
 * new item and closes the all-apps window.
 */
internal class ItemProvider(val overlay: AllAppsView, val context: Context, val kind: Byte) : AppsSource {

    override fun launch() {
        val openIntent = Intent(context, FloatingService::class.java)
        openIntent.putExtra("APPID", when (kind.toInt()) {
            0 -> "quicknote"
            1 -> "snippets"
            else -> "timetracker"
        })
        ServiceLauncher.startService(context, openIntent)
        overlay.closeWindow()
    }

    override fun createTask(): AsyncTask<*, *, *> {
        return when (kind.toInt()) {
            0 -> BackgroundTask(5)
            1 -> BackgroundTask(14)
            else -> BackgroundTask(15)
        }
    }

    override fun bindItem(item: AllAppsPage) {
    }

    override fun getComparator(): Comparator<*> {
        return when (kind.toInt()) {
            0 -> Comparator<AppListItem> { a, b -> a.title.lowercase(Locale.ROOT).compareTo(b.title.lowercase(Locale.ROOT)) }
            else -> Comparator<AppListItem> { _, _ -> 0 }
        }
    }

    override fun getIcon(): Int {
        return when (kind.toInt()) {
            0 -> R.drawable.ico_note
            1 -> R.drawable.ico_snippets
            else -> R.drawable.ico_timetracker
        }
    }

    override fun getTitle(): String {
        return when (kind.toInt()) {
            0 -> context.getString(R.string.app_notes)
            1 -> context.getString(R.string.app_snippets)
            else -> context.getString(R.string.app_timetracker)
        }
    }
}
