package unnamed

import android.os.AsyncTask
import android.view.View
import android.widget.BaseAdapter
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.design.Theme

/**
 * Loads the theme list of ThemeListFragment off the UI thread: the built-in "sys:" themes (not
 * editable, not deletable) and every ".theme-json" file in the configs folder, with the one stored
 * as CURRENT_THEME selected. The fragment's list is refilled, its progress hidden and its
 * isLoading flag cleared afterwards.
 */
class ThemeLoadTask : AsyncTask<Any, Void?, Any?>() {

    private var fragment: ThemeListFragment? = null

    override fun doInBackground(vararg objects: Any?): Any? {
        val fragment = objects[0] as ThemeListFragment
        this.fragment = fragment
        val context = fragment.requireContext()
        val current = Preferences.get(context, "General").getString("CURRENT_THEME", "sys:light")
        val records = ArrayList<ThemeRecord>()
        for (id in arrayOf("sys:light", "sys:light_auto", "sys:black", "sys:gray")) {
            val theme = FloatingService.loadThemeByName(context, id, false).secondary as Theme
            records.add(ThemeRecord(id, theme.name, true, false, id == current, theme))
        }
        FileUtils.getLocalFile(context, "configs").listFiles()
            ?.filter { it.name.endsWith(".theme-json") }
            ?.sortedBy { it.name }
            ?.forEach {
                val theme = Theme.loadOrCached(it)
                if (theme != null) {
                    records.add(ThemeRecord(it.name, theme.name, false, true, it.name == current, theme))
                }
            }
        return records
    }

    override fun onPostExecute(result: Any?) {
        val fragment = fragment ?: return
        fragment.themes.clear()
        @Suppress("UNCHECKED_CAST")
        fragment.themes.addAll(result as List<Any>)
        (fragment.listView?.adapter as? BaseAdapter)?.notifyDataSetChanged()
        fragment.contentView.findViewById<View>(R.id.progress)?.visibility = View.GONE
        fragment.isLoading = false
    }
}
