/*
 * Filters ActiveAppsAdapter2's full item list by a case-insensitive substring of each item's text,
 * then refills the adapter with the matches.
 */
package unnamed

import android.widget.Filter
import java.util.Locale

class ItemFilter(private val adapter: ActiveAppsAdapter2) : Filter() {

    var lastQuery: String = ""

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val list = adapter.allItems
        val query = constraint?.toString() ?: ""
        // Strips leading and trailing characters up to space and lowercases with Locale.ROOT, so '
        // NoTe ' becomes 'note' and matches an item titled 'Notepad'. A blank query keeps every
        // item.
        val trimmed = query.trim { it <= ' ' }.lowercase(Locale.ROOT)
        lastQuery = trimmed

        val result = FilterResults()
        if (trimmed.isNotEmpty()) {
            val nlist: ArrayList<ActiveApp> = ArrayList()
            var item: ActiveApp
            list.forEach {
                item = it as ActiveApp
                val title = item.text.lowercase(Locale.ROOT)
                if (title.contains(trimmed)) {
                    nlist.add(item)
                }
            }
            result.count = nlist.size
            result.values = ArrayList(nlist)
        } else {
            result.count = list.size
            result.values = ArrayList(list)
        }
        return result
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        adapter.notifyDataSetChanged()
        adapter.clear()
        // Rebuilds the adapter's contents one item at a time, in result order.
        for (o in results.values as ArrayList<*>) {
            adapter.add(o as ActiveApp)
        }
        adapter.notifyDataSetInvalidated()
    }

}
