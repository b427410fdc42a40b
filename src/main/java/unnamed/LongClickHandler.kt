package unnamed

import android.view.View
import android.widget.ListView

/**
 * A long press on a row of an AppListAdapter4 list (laps, recordings) goes to the list's item
 * long-click listener with the row's position; without one the press is not consumed.
 */
class LongClickHandler(
    @JvmField val adapter: AppListAdapter4,
    @JvmField val position: Int,
    @JvmField val listView: ListView?
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val list = listView ?: return false
        return list.onItemLongClickListener?.onItemLongClick(list, view, position, adapter.getItemId(position)) ?: false
    }
}
