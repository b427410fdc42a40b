/*
 * Shows a searchable, sorted list of app entries and runs each entry's own callbacks for click,
 * edit, delete and duplicate. The constructor sorts the given items with the comparator into the
 * adapter and keeps the same entries in allItems, the unfiltered source for every search. Typing
 * in the search box triggers the filter, which matches the trimmed, lowercased text against titles
 * and descriptions off the UI thread and then replaces the adapter contents. Delete removes an
 * entry from both lists through a callback handed to the item's listener. A long press opens a
 * context menu whose choices go back to the same listeners.
 */
package com.selvalix.android.flapps.apps

import android.annotation.SuppressLint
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
import app.core.ContextMenuPositioner
import app.core.TaskExecutors
import app.overlay.MenuItem2
import app.overlay.WindowMenu
import app.ui.AppListItem
import app.ui.AppPage
import com.selvalix.android.flapps.BaseWindowContent
import com.selvalix.android.flapps.R
import bookmarks.Bookmark
import java.util.Locale
import java.util.TreeSet

@SuppressLint("ViewHolder")
class AppListAdapter(val listView: ListView,
                     private val provider: AppPage,
                     private val app: BaseWindowContent,
                     context: Context,
                     private val inflater: LayoutInflater,
                     val searchBox: EditText?,
                     private val color: Int,
                     items: MutableList<AppListItem>,
                     private val comparator: Comparator<AppListItem>):
    ArrayAdapter<AppListItem>(context, android.R.layout.simple_list_item_1, items) {
    /**
     * Same list object that was passed to the ArrayAdapter, so the adapter's clear and addAll
     * calls change it too.
     */
    private val items: MutableList<AppListItem>
    /**
     * Unfiltered, sorted entries that every search runs against; access is wrapped in synchronized
     * blocks because the filter reads it on a worker thread.
     */
    private val allItems: MutableList<AppListItem> = mutableListOf()

    init {
        if (searchBox != null) {
            this.searchBox.addTextChangedListener(object : TextWatcher {
                // Every text change refilters using the box's full current text, not just the
                // changed span.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {  this@AppListAdapter.getFilter().filter(this@AppListAdapter.searchBox.text.toString()) }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable) {}
            })
        }
        this.items = items
        // scan runs after items is assigned because it reads the adapter's contents.
        scan()
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint counts as empty, which restores the full list.
                var sequence = (constraint ?: "").toString()

                // trim
                sequence = sequence.lowercase(Locale.ROOT)
                // The loop strips characters with codes up to 32 from both ends; for " ab " start
                // ends at 1 and end at 2, giving "ab", while an all-blank string pushes start past
                // end and yields an empty str.
                var start = 0
                var end = sequence.length - 1
                var startFound = false
                while (start <= end) {
                    val match = sequence[if (!startFound) start else end].code <= 32
                    if (!startFound) {
                        if (!match) startFound = true else start++
                    } else {
                        if (!match) break else end--
                    }
                }
                val str = sequence.subSequence(start, end + 1).toString()
                val fr = FilterResults()
                if (str.isNotEmpty()) {
                    // The lock keeps removeItem from changing allItems during the scan; matching
                    // is a substring test on the lowercased title or description.
                    val matches = synchronized(allItems) {
                        allItems.filter { it.title.lowercase(Locale.ROOT).contains(str) ||  it.description.lowercase(Locale.ROOT).contains(str)}
                    }
                    fr.count = matches.size
                    fr.values = matches
                } else {
                    // An empty query publishes allItems itself, not a copy.
                    fr.count = this@AppListAdapter.allItems.size
                    fr.values = this@AppListAdapter.allItems
                }
                return fr
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // Runs on the UI thread; after the contents are replaced, selecting position 0
                // returns the list to the top after every search.
                this@AppListAdapter.clear()
                this@AppListAdapter.addAll(results.values as List<AppListItem>)
                this@AppListAdapter.notifyDataSetChanged()
                this@AppListAdapter.listView.setSelection(0)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // assign the view we are converting to a local variable
        val v = convertView ?: inflater.inflate(R.layout.app_01_allapps_list_item, null)

        // get the item at the position we are on
        val item = getItem(position)!!
        val name = v.findViewById<TextView>(R.id.app_name)
        name.text = item.title

        val desc = v.findViewById<TextView>(R.id.app_desc)
        desc.text = item.description
        desc.visibility = if(item.description.isEmpty()) View.GONE else View.VISIBLE

        val icon = v.findViewById<ImageView>(R.id.app_icon)
        // Bookmark rows load their icon on a background executor; a task still stored in the
        // recycled row's tag is cancelled before the new one starts.
        if (item.payload != null && item.payload is Bookmark) {
            if (v.tag != null) {
                try {
                  val tag = v.tag
                    (tag as BookmarkApp.IconLoadTask).cancel(true)
                    v.tag = null
                } catch (e: Exception) { }
            }
            val task = BookmarkApp.IconLoadTask()
            task.executeOnExecutor(TaskExecutors.background, BookmarkApp.IconLoadParams(icon, item.payload as Bookmark))
            v.tag = task
            // Loaded bookmark icons stay untinted, unlike the resource icons in the other branch.
            icon.clearColorFilter()
        } else {
            (v.tag as? BookmarkApp.IconLoadTask)?.cancel(true)
            v.tag = null
            icon.setImageResource(item.icon)
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        // removeItem drops the entry from the visible list and from allItems, so it does not
        // reappear on the next search.
        val removeItem = {
            this.remove(item)
            synchronized(this.allItems) { this.allItems.remove(item) }
            this.notifyDataSetChanged()
        }

        // refreshItem asks the page to reload and is handed to the duplicate listener.
        val refreshItem = {
            provider.refresh()
        }

        // add EDIT button
        if (item.onEditListener != null) {
            val ibEdit = v.findViewById<ImageView>(R.id.app_edit)
            ibEdit.visibility = View.VISIBLE
            ibEdit.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            ibEdit.setOnClickListener { x: View -> onEditClick(item, this, x) }
        } else {
            val ibEdit = v.findViewById<ImageView>(R.id.app_edit)
            // Hidden explicitly because a recycled row may still show the button from a previous
            // item.
            ibEdit.visibility = View.GONE
        }

        // add DELETE button
        if (item.onDeleteListener != null) {
            val ibDelete = v.findViewById<ImageView>(R.id.app_delete)
            ibDelete.visibility = View.VISIBLE
            ibDelete.setColorFilter(context.resources.getColor(R.color.main_red), PorterDuff.Mode.SRC_IN)
            // The delete listener receives removeItem, so the row disappears only when that
            // listener calls it.
            ibDelete.setOnClickListener { x: View -> onDeleteClick(item, removeItem, x) }
        } else {
            val ibDelete = v.findViewById<ImageView>(R.id.app_delete)
            ibDelete.visibility = View.GONE
        }

        // ADD long click
        if (item.onDuplicateListener != null) {
            // Long press is enabled only for items that can be duplicated; the menu it opens may
            // also offer delete.
            v.setOnLongClickListener { clicked: View ->
                onItemLongClick(this,
                    v,
                    item,
                    refreshItem,
                    removeItem,
                    clicked)
            }
        } else {
            // Cleared because a recycled row may still carry the previous item's long-press
            // listener.
            v.setOnLongClickListener(null)
        }

        // add on click
        v.setOnClickListener { clicked: View -> onItemClick(item, this, clicked) }
        return v
    }

    /**
     * Afterwards the adapter shows the items sorted by the comparator, and allItems holds the same
     * entries in the same order.
     */
    private fun scan() {
        this.allItems.addAll(this.items)
        this.sortItems()
        this.allItems.clear()
        for (i in 0 until this.count) {
            allItems.add(this.getItem(i)!!)
        }
    }

    private fun sortItems() {
        // A TreeSet keeps one entry for each group the comparator ranks equal (compare returns 0),
        // so such duplicates collapse into the first one added.
        val set: MutableSet<AppListItem> = TreeSet(comparator)
        for (i in 0 until this.count) {
            set.add(this.getItem(i)!!)
        }
        this.clear()
        this.addAll(set)
        this.notifyDataSetChanged()
        this.notifyDataSetInvalidated()
        this.listView.setSelection(0)
    }

    companion object {
        private fun onEditClick(item: AppListItem, adapter: AppListAdapter, clicked: View) {
            // getView wires this handler only when onEditListener is set, so the !! holds.
            item.onEditListener!!.invoke(item)
            adapter.app.closeWindow()
        }

        private fun onDeleteClick(item: AppListItem, removeItem: () -> Unit, clicked: View) {
            item.onDeleteListener!!.invoke(item, removeItem)
        }

        private fun onItemClick(item: AppListItem, adapter: AppListAdapter, v: View) {
            item.onClickListener!!.invoke(item)
            adapter.app.closeWindow()
        }

        private fun onItemLongClick(adapter: AppListAdapter,
                                    v: View,
                                    item: AppListItem,
                                    refresh: () -> Unit,
                                    remove: () -> Unit,
                                    clicked: View): Boolean {
            // The builder lambda fills the menu through buildMenu, and setProcessor is attached
            // before show so a chosen entry has a handler.
            val cpos = ContextMenuPositioner(adapter.app, v) { cm -> buildMenu(adapter, item, cm) }
            cpos.setProcessor { mi -> handleMenuChoice(item, refresh, remove, mi) }
            cpos.show()
            // Returning true consumes the long press, so the row's ordinary click does not fire as
            // well.
            return true
        }

        private fun buildMenu(adapter: AppListAdapter, item: AppListItem, cm: WindowMenu) {
            // Duplicate is always offered with action 1; delete is added with action 2 only when
            // the item has a delete listener.
            cm.addItem(
                MenuItem2(
                    17,
                    adapter.getContext().getString(R.string.app_notes_duplicate)
                ).setAction(1)
            )
            if (item.onDeleteListener != null) {
                cm.addItem(
                    MenuItem2(
                        26,
                        adapter.getContext().getString(R.string.common_delete)
                    ).setAction(2)
                )
            }
        }

        private fun handleMenuChoice(item: AppListItem, refresh: () -> Unit, remove: () -> Unit, mi: MenuItem2) {
            // Actions match those set in buildMenu, and any other action is ignored; refresh and
            // remove are passed for the listeners to call when they finish.
            when (mi.action) {
                1 -> item.onDuplicateListener!!.invoke(item, refresh)
                2 -> if (item.onDeleteListener != null) {
                    item.onDeleteListener.invoke(item, remove)
                }
            }
        }
    }
}
