package unnamed

import android.os.AsyncTask
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.design.Theme

/**
 * Loads the theme list of ThemeListFragment off the UI thread: the built-in "sys:" themes (not
 * editable, not deletable) and every ".theme-json" file in the configs folder, with the one stored
 * as CURRENT_THEME selected. The fragment's list is refilled, its progress hidden and its
 * isLoading flag cleared afterwards.
 * Handed an AdapterSource instead (an app's detail screen), it fills that app's theme spinner:
 * "Default" (the current theme, stored as "sys:default") and then the same themes, with the app's
 * own selected. A pick is stored as THEME_<appKey> and the open windows are refreshed.
 */
class ThemeLoadTask : AsyncTask<Any, Void?, Any?>() {

    private var fragment: ThemeListFragment? = null
    private var source: AdapterSource? = null

    override fun doInBackground(vararg objects: Any?): Any? {
        source = objects[0] as? AdapterSource
        val fragment = objects[0] as? ThemeListFragment
        this.fragment = fragment
        val context = source?.activity ?: fragment!!.requireContext()
        val current = source?.currentTheme
            ?: Preferences.get(context, "General").getString("CURRENT_THEME", "sys:light")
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
        val source = source
        if (source != null) {
            @Suppress("UNCHECKED_CAST")
            val ids = listOf("sys:default") + (result as List<ThemeRecord>).map { it.id }
            source.context = source.activity
            source.entries.add(TextEntry(source.activity.getString(R.string.common_default)))
            result.forEach { source.entries.add(TextEntry(it.name)) }
            source.adapter = MultiTypeAdapter(0.toByte(), source.activity.resources.displayMetrics.density, source, false)
            source.spinner.adapter = source.adapter
            source.spinner.setSelection(maxOf(0, ids.indexOf(source.currentTheme)))
            source.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (ids[position] != source.currentTheme) {
                        source.currentTheme = ids[position]
                        PreferencesEditor(source.prefs).putString("THEME_" + source.appKey, ids[position]).save(false)
                        source.activity.refreshSettings()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            source.loadingView.visibility = View.GONE
            source.panelView.visibility = View.VISIBLE
            return
        }
        val fragment = fragment ?: return
        fragment.themes.clear()
        @Suppress("UNCHECKED_CAST")
        fragment.themes.addAll(result as List<Any>)
        (fragment.listView?.adapter as? BaseAdapter)?.notifyDataSetChanged()
        fragment.contentView.findViewById<View>(R.id.progress)?.visibility = View.GONE
        fragment.isLoading = false
    }
}
