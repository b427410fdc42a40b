package unnamed

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.selvalix.android.flapps.R

/**
 * The actives panel's list of open windows (panel.groupWindows): icon and title per window; a tap
 * brings the window back and closes the panel when its "close after selection" option is on, the
 * delete button closes the window.
 */
class ActivesListAdapter(@JvmField val panel: ActivesPanel, @JvmField val inflater: LayoutInflater) : BaseAdapter() {

    override fun getCount(): Int = panel.groupWindows.size

    override fun getItem(position: Int): Any = panel.groupWindows[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: inflater.inflate(R.layout.app_01_allapps_actives_item, null)
        val window = getItem(position) as FloatingWindow
        val app = window.config.app

        view.findViewById<ImageView>(R.id.app_icon).setImageDrawable(app.getHeader().getIcon(-11355394))
        view.findViewById<TextView>(R.id.app_name1).text = app.getHeader().getTitle()
        view.findViewById<View>(R.id.app_name2view).visibility = View.GONE

        view.setOnClickListener {
            window.show()
            if (Preferences.get(panel.getContext(), "General").getBoolean("ACTIVES_CLOSE_AUTO", true)) {
                panel.closeWindow()
            }
        }
        val del = view.findViewById<ImageView>(R.id.app_delete)
        del.setColorFilter(view.context.resources.getColor(R.color.main_red), PorterDuff.Mode.SRC_IN)
        del.setOnClickListener { app.closeWindow() }
        return view
    }
}
