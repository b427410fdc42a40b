package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView

/**
 * A grid of floating-menu entries (FmItem), each drawn by its resolved icon: the all-apps
 * favourites tab (host set) and the buddy's options grid (menu set, BackgroundTask kind 0). A tap
 * runs the entry as the floating menu does and closes the all-apps window.
 */
class OptionsGridAdapter(
    @JvmField val host: AllAppsView?,
    @JvmField val menu: Any?,
    @JvmField val grid: GridView,
    @JvmField val context: Context,
    @JvmField val items: List<FmItem>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = items[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items[position]
        val density = context.resources.displayMetrics.density
        val icon = ImageView(context)
        icon.setImageDrawable(item.resolvedIcon)
        val pad = (6 * density).toInt()
        icon.setPadding(pad, pad, pad, pad)
        val size = (56 * density).toInt()
        icon.layoutParams = AbsListView.LayoutParams(size, size)
        icon.contentDescription = item.resolvedName ?: item.internalName
        icon.setOnClickListener {
            MenuAdapter.openItem(context, item)
            host?.closeWindow()
        }
        return icon
    }
}
