/*
 * Lists clipboard entries in a ListView. The constructor filters, sorts and scrolls to the top
 * once. getView then builds each row with truncated text, a tinted icon, a formatted time, and
 * click and delete handlers. getFilter returns the same ItemFilter, so the rows are whatever that
 * filter last put into the adapter.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import com.selvalix.android.flapps.R
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TreeSet

class ActiveAppsAdapter2(
    val screen: ClipboardPage,
    context: Context
) : ArrayAdapter<ActiveApp>(context, android.R.layout.simple_list_item_1, ArrayList()) {

    @JvmField
    val filter: ItemFilter
    val allItems: ArrayList<ActiveApp> = ClipboardPage.clipboardItems
    val dateFormat: java.text.DateFormat

    init {
        this.filter = ItemFilter(this)
        // Reapplies the filter with the query it last used.
        this.filter.filter(this.filter.lastQuery)

        // A TreeSet keeps only one of any items the comparator ranks as equal, so such items are
        // dropped when the list is rebuilt below.
        val sortedSet = TreeSet<ActiveApp>(SortComparator(8))
        for (i in 0 until this.count) {
            sortedSet.add(getItem(i)!!)
        }

        this.notifyDataSetChanged()

        // Clearing and re-adding leaves the adapter holding the items in the set's sorted order;
        // invalidating then redraws the list before selection jumps to the first row.
        this.clear()
        for(element in sortedSet){
            add(element)
        }

        this.notifyDataSetInvalidated()
        this.screen.listView.setSelection(0)

        this.dateFormat = java.text.DateFormat.getDateTimeInstance(
            java.text.DateFormat.SHORT,
            java.text.DateFormat.SHORT,
            Locale.getDefault()
        )
    }

    override fun getFilter(): Filter {
        return this.filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: View? = convertView
        val index = position
        val item = getItem(index)

        if (v == null) {
            v = (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.app_21_actives_oneapp, null)
        }

        val text = v!!.findViewById<TextView>(R.id.app1_name2)
        // Shows at most the first 50 characters, e.g. a 120-character entry is cut to 50, then
        // ellipsized to fit one line.
        text.text = item!!.text.substring(0, Math.min(item.text.length, 50))
        text.setSingleLine(true)
        text.maxLines = 1
        text.ellipsize = TextUtils.TruncateAt.END

        val img = v.findViewById<ImageView>(R.id.app1_icon)
        val uri = R.drawable.ico_clipboard
        img.setImageResource(uri)

        // Only the row at position 0 gets the green tint; every other row uses the accent colour.
        if (index == 0) {
            img.setColorFilter(screen.getTheme().appGreenText, PorterDuff.Mode.SRC_IN)
        } else {
            img.setColorFilter(screen.getTheme().appAccent, PorterDuff.Mode.SRC_IN)
        }

        val desc = v.findViewById<TextView>(R.id.app1_desc)
        desc.text = dateFormat.format(Date(item.time))
        desc.visibility = View.VISIBLE

        v.findViewById<View>(R.id.app1_name1).visibility = View.GONE
        v.findViewById<View>(R.id.app1_name2view).visibility = View.VISIBLE

        v.setOnClickListener(ItemClickListener3(position, item))

        // The delete button is visible on every row and is bound to this row's item.
        val ivDelete = v!!.findViewById<ImageView>(R.id.app1_delete)
        ivDelete.setOnClickListener(
                ClickHandler(this, screen, item, 6))
        ivDelete.visibility = View.VISIBLE

        return v
    }
}
