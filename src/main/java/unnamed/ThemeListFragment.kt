/*
 * Shows the theme list and reloads it when the view is created and on every resume. Each reload
 * clears themes, refreshes the adapter, shows the progress view and starts a ThemeLoadTask with
 * this fragment, and isLoading blocks a second reload while it is set.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

class ThemeListFragment : Fragment() {
    lateinit var contentView: View
    val themes = ArrayList<Any>()
    var listView: ListView? = null
    /**
     * reloadList sets this to true; nothing in this class sets it back to false.
     */
    var isLoading: Boolean = false
    var themeStore: Preferences? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        themeStore = Preferences.get(requireContext(), "General")
        contentView = inflater.inflate(R.layout.main_fragment_theme, null as ViewGroup?)
        contentView.findViewById<View>(R.id.fab).setOnClickListener(ClickActionListener(27, this))
        val list = contentView.findViewById<View>(R.id.list) as ListView
        listView = list
        list.setDivider(null)
        // This first reload runs before the adapter is set, so its notify calls find no adapter
        // and are skipped.
        reloadList()
        listView!!.setAdapter(MultiTypeAdapter(this, inflater, 5))
        return contentView
    }

    override fun onResume() {
        super.onResume()
        reloadList()
    }

    fun reloadList() {
        try {
            if (isLoading) {
                return
            }
            isLoading = true
            themes.clear()
            val adapter = listView?.adapter as? BaseAdapter
            adapter?.notifyDataSetChanged()
            val adapterInvalidated = listView?.adapter as? BaseAdapter
            adapterInvalidated?.notifyDataSetInvalidated()
            val progress = contentView.findViewById<View>(R.id.progress)
            progress?.setVisibility(View.VISIBLE)
            ThemeLoadTask().execute(this)
        } catch (cause: Exception) {
            FaLog.warn("Exception in theme reload list.", cause)
        }
    }
}
