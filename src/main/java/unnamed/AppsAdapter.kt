package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.selvalix.android.flapps.R

import java.util.Locale
import java.util.TreeSet

/**
 * The list of an all-apps page (notes, bookmarks, lists, counters, ...): rows with icon, title and
 * description, edit and delete buttons where the item has them, the filter field, sorting by the
 * page's comparator and a long-press menu (duplicate, delete). Rows are looked up directly, with no
 * ViewHolder.
 */
internal class AppsAdapter(
    val listView: ListView,
    val page: AllAppsPage,
    @JvmField val owner: AllAppsView,
    context: Context,
    private val inflater: LayoutInflater,
    val searchBox: EditText?,
    private val color: Int,
    items: List<*>,
    private val comparator: Comparator<*>
) : ArrayAdapter<AppListItem>(context, android.R.layout.simple_list_item_1, ArrayList(items.map { it as AppListItem })) {

    /**
     * The adapter's own list shrinks while filtering; allItems keeps the full sorted list so a
     * cleared filter brings every entry back.
     */
    private val allItems: MutableList<AppListItem> = mutableListOf()

    /** One filter for the adapter's lifetime, so a newer query replaces a pending one. */
    private var itemFilter: Filter? = null

    init {
        searchBox?.addTextChangedListener(object : TextWatcher {
            // Every edit re-filters using the box's whole current text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filter.filter(searchBox.text.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
        sortItems()
        for (i in 0 until count) {
            allItems.add(getItem(i)!!)
        }
    }

    override fun getFilter(): Filter {
        return itemFilter ?: object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Characters with code 32 or lower are stripped from both ends: " Abc \n" finds
                // "abc".
                val str = (constraint ?: "").toString().lowercase(Locale.ROOT).trim { it <= ' ' }
                val fr = FilterResults()
                // An item matches if the query is in its lowercased title or description; an empty
                // query returns every item.
                val found = if (str.isNotEmpty()) {
                    allItems.filter {
                        it.title.lowercase(Locale.ROOT).contains(str) || it.description.lowercase(Locale.ROOT).contains(str)
                    }
                } else {
                    ArrayList(allItems)
                }
                fr.count = found.size
                fr.values = found
                return fr
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                clear()
                addAll(results.values as List<AppListItem>)
                notifyDataSetChanged()
                // The list returns to the top after every filter.
                listView.setSelection(0)
            }
        }.also { itemFilter = it }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = convertView ?: inflater.inflate(R.layout.app_01_allapps_list_item, null)
        val item = getItem(position)!!

        v.findViewById<TextView>(R.id.app_name).text = item.title

        val desc = v.findViewById<TextView>(R.id.app_desc)
        desc.text = item.description
        desc.visibility = if (item.description.isEmpty()) View.GONE else View.VISIBLE

        val icon = v.findViewById<ImageView>(R.id.app_icon)
        icon.setImageResource(item.icon)
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        // Removes the item from both lists, so it does not come back when the filter is cleared.
        val removeItem = OptionsProvider(this, item, 9.toByte())

        val ibEdit = v.findViewById<ImageView>(R.id.app_edit)
        if (item.onEditListener != null) {
            ibEdit.visibility = View.VISIBLE
            ibEdit.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            ibEdit.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                (item.onEditListener as (AppListItem) -> Any?).invoke(item)
                // Editing an item closes the host window.
                owner.closeWindow()
            }
        } else {
            ibEdit.visibility = View.GONE
        }

        val ibDelete = v.findViewById<ImageView>(R.id.app_delete)
        if (item.onDeleteListener != null) {
            ibDelete.visibility = View.VISIBLE
            ibDelete.setColorFilter(context.resources.getColor(R.color.main_red), PorterDuff.Mode.SRC_IN)
            // The delete listener receives removeItem and decides whether to call it.
            ibDelete.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                (item.onDeleteListener as (AppListItem, () -> Unit) -> Any?).invoke(item, removeItem)
            }
        } else {
            ibDelete.visibility = View.GONE
        }

        // A long-press menu is attached only to items that can be duplicated.
        if (item.onDuplicateListener != null) {
            v.setOnLongClickListener(ItemLongClickListener(this, v, item, LambdaSwitch(16.toByte(), page), removeItem))
        } else {
            v.setOnLongClickListener(null)
        }

        v.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            (item.onClickListener as (AppListItem) -> Any?).invoke(item)
            // Choosing an item closes the host window.
            owner.closeWindow()
        }
        return v
    }

    /** Takes the item out of the shown and the full list, so a cleared filter does not bring it back. */
    override fun remove(item: AppListItem?) {
        super.remove(item)
        allItems.remove(item)
    }

    /**
     * The TreeSet orders items by the page's comparator and keeps one of any items it ranks as
     * equal.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sortItems() {
        val set: MutableSet<AppListItem> = TreeSet(comparator as Comparator<AppListItem>)
        for (i in 0 until count) {
            set.add(getItem(i)!!)
        }
        clear()
        addAll(set)
        notifyDataSetChanged()
        listView.setSelection(0)
    }
}
