/*
 * Runs a case-insensitive substring search over many kinds of list adapters, with mode choosing
 * which kind. performFiltering runs on the Filter framework's worker thread. It casts adapter to
 * the type for the mode, reads that adapter's full item list and keeps the items whose text
 * contains the lowercased query. publishResults then runs on the UI thread: it casts again, clears
 * the adapter or its visible list, adds the kept items back and notifies. Both methods use the
 * same mode-to-type pairing, so a wrongly paired adapter fails at the first cast.
 */
package unnamed

import android.content.pm.ResolveInfo
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filter.FilterResults

import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

/**
 * Modes 0 to 13 each stand for one adapter type, and any other mode value treats the adapter as a
 * SelectionAdapter.
 */
class AdapterFilter(
	@JvmField val adapter: BaseAdapter,
	@JvmField val mode: Byte
): Filter() {

	/**
	 * Only mode 13 turns a picked result into text, using the HistoryEntry's text. Every other
	 * mode uses Filter's default, which is the value's toString.
	 */
	override fun convertResultToString(resultValue: Any?): CharSequence {
		return when(mode) {
			13.toByte() -> {
				(resultValue as HistoryEntry).text
			}
			else -> {
				super.convertResultToString(resultValue)
			}
		}
	}
	override fun performFiltering(constraint: CharSequence?): FilterResults {
		var results = FilterResults()
		
		when (mode) {
			0.toByte() -> {

				val all = (adapter as ItemAdapter).items
				// A null or whitespace-only constraint becomes an empty filter; the trim drops
				// every char up to and including space. Example: "  Foo " becomes "foo".
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				// An empty filter yields a new ArrayList holding every item; otherwise only the
				// matches are kept.
				if (filter.isNotEmpty()) {
					val filtered = arrayListOf<NamedItem>()
					all.forEach {
						// An item with a null name never matches.
						if (it.name?.lowercase(Locale.getDefault())?.contains(filter) == true) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)	
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			1.toByte() -> {
				val all = (adapter as ResolveAdapter).items
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered = arrayListOf<ResolveInfo>()
					all.forEach {
						// Labels are loaded from the PackageManager for every item on each pass,
						// which happens off the UI thread.
						val s = it.loadLabel(adapter.context.packageManager).toString()
						if (s.lowercase(Locale.getDefault()).contains(filter)) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			2.toByte() -> {
				val all = (adapter as NotesFragment).items
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered = arrayListOf<NoteSelection>()
					all.forEach {
						var text = it.text?.lowercase(Locale.getDefault())
						if (text == null)
							// The title is used only when text is null; a non-null text is matched
							// in lowercase.
							text = it.title?.lowercase(Locale.getDefault())

						if (text?.contains(filter) == true) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}

			}
			3.toByte() -> {
				val all = (adapter as BookmarkFragment).items
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered = arrayListOf<BookmarkEntry>()
					all.forEach {
						// An entry needs both primary and secondary text to be non-null; then a
						// match in either keeps it. Example: "news" keeps an entry whose secondary
						// text is "Daily News".
						if (it.primaryText() != null && it.secondaryText() != null && (it.primaryText().lowercase(Locale.getDefault()).contains(filter) || it.secondaryText().lowercase(Locale.getDefault()).contains(filter))) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			4.toByte() -> {
				val all = (adapter as LinkAdapter).items
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered: ArrayList<LinkInfo> = ArrayList()
					all.forEach {
						if (it.title?.lowercase(Locale.getDefault())?.contains(filter) == true) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			5.toByte() -> {
				val all = (adapter as TextListAdapter).items
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered: ArrayList<TextItem> = ArrayList()
					all.forEach {
						if (it.text?.lowercase(Locale.getDefault())?.contains(filter) == true) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			6.toByte() -> {
				// The items are read as PickerItem; only name is compared.
				val all = (adapter as AppListAdapter3).items as List<PickerItem>
				val filter = (constraint ?: "").toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered: ArrayList<PickerItem> = ArrayList()
					all.forEach {
						if (it.name?.lowercase(Locale.getDefault())?.contains(filter) == true) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
			7.toByte() -> {
				val fileAdapter = adapter as NoteFileAdapter
				val all: ArrayList<NoteFile> = fileAdapter.files

				// Here the query is not trimmed. With no query, values is the adapter's own files
				// list rather than a copy.
				if (!constraint.isNullOrEmpty()) {
					val filter = constraint.toString().lowercase(Locale.getDefault())
					val filtered: ArrayList<NoteFile> = ArrayList()
					for (i in all.indices) {

						val file = all[i]
						// the file name without its trailing suffix
						val check = file.name.substring(0, file.name.length - fileAdapter.suffixLength).lowercase(Locale.getDefault())

						if (check.contains(filter)) {
							filtered.add(all[i])
						}
					}

					results.values = filtered
					results.count = filtered.size
				} else {
					results.values = all
					results.count = all.size
				}
			}
			8.toByte() -> {

				val helper: ShortcutHelper = adapter as ShortcutHelper

				// Mode 8 lowercases with Locale.ROOT and treats a blank query as none, returning
				// helper.items itself. A query produces a new list from Kotlin's filter.
				val query = (constraint?.toString() ?: "").lowercase(Locale.ROOT)

				if (query.isBlank()) {
					results.values = helper.items
					results.count = helper.items.size
				}
				else {
					val filtered = helper.items.filter {
						it.resolvedName?.lowercase(Locale.ROOT)?.contains(query) == true
					}
					results.values = filtered
					results.count = filtered.size
				}
			}
			9.toByte() -> {
				// In modes 9, 10, 11 and 13, a null constraint leaves values null. publishResults
				// reads a null values as a request to show the full list.
				if (constraint != null) {

					val dialog = (adapter as DialogHolder).dialog
					val query = constraint.toString().lowercase(Locale.getDefault())

					val values = ArrayList<ListItem>()
					(dialog.allItems as ArrayList<ListItem>).forEach {
						if (it.label?.lowercase(Locale.getDefault())?.contains(query) == true) {
							values.add(it)
						}
					}

					results.values = values
					results.count = values.size

				}
			}
			10.toByte() -> {
				if (constraint != null) {
					val tmp: ArrayList<BookmarkItem> = arrayListOf()
					((adapter as BookmarkAdapter).owner as BookmarkDialogBuilder).bookmarks.forEach {
						// Every bookmark must be non-null. The query is lowercased again for each
						// item.
						if (it!!.name.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
							tmp.add(it)
						}
					}
					results.values = tmp
					results.count = tmp.size
				}
			}
			11.toByte() -> {
				if (constraint != null) {
					val tmp: ArrayList<HistoryEntry> = arrayListOf()
					(((adapter as BookmarkAdapter).owner as CalculatorHistoryDialog).history.entries as LinkedList<HistoryEntry>).forEach {
						// An entry is kept when its text matches, or when it has a detail and the
						// detail matches.
						if (it.text.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault())) ||
							(it.detail?.lowercase(Locale.getDefault())?.contains(constraint.toString().lowercase(Locale.getDefault())) == true)) {
							tmp.add(it)
						}
					}
					results.values = tmp
					results.count = tmp.size
				}
			}
			12.toByte() -> {
				val all = adapter as FileListAdapter
				if (constraint != null) {
					val values: ArrayList<FileDirectory> = arrayListOf()
					all.entries.forEach {
						// Entries whose matchedTypes contain PickerMode.UP stay no matter what the
						// query is. A null constraint returns a copy of every entry.
						if (it.matchedTypes.contains(PickerMode.UP) || it.displayName.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
							values.add(it)
						}
					}
					results.values = values
					results.count = values.size
				} else {
					results.values = ArrayList(all.entries)
					results.count = all.entries.size
				}
			}
			13.toByte() -> {
				if (constraint != null) {
					val tmp: ArrayList<HistoryEntry> = arrayListOf()
					(((adapter as AppEvent).history as SearchHistory).entries as LinkedList<HistoryEntry>).forEach {
						if (it.text.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault())) ||
							(it.detail?.lowercase(Locale.getDefault())?.contains(constraint.toString().lowercase(Locale.getDefault())) == true)) {
							tmp.add(it)
						}
					}
					results.values = tmp
					results.count = tmp.size
				}
			}
			else -> {
				// The match works as in mode 3, but lowercasing uses Locale.ROOT.
				val all = (adapter as SelectionAdapter).items
				val filter = (constraint ?: "").toString().lowercase(Locale.ROOT).trim { it <= ' ' }

				if (filter.isNotEmpty()) {
					val filtered = arrayListOf<BookmarkEntry>()
					all.forEach {
						if (it.primaryText() != null && it.secondaryText() != null && (it.primaryText().lowercase(Locale.ROOT)
								.contains(filter) || it.secondaryText().lowercase(Locale.ROOT)
								.contains(filter))
						) {
							filtered.add(it)
						}
					}

					results.count = filtered.size
					results.values = ArrayList(filtered)
				} else {
					results.count = all.size
					results.values = ArrayList(all)
				}
			}
		}

		return results
	}

	/**
	 * The casts cannot be checked, because FilterResults.values is untyped; each branch must cast
	 * to the type its performFiltering branch stored.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

		when (mode) {
			0.toByte() -> {
				val adapter = this.adapter as ItemAdapter
				// Modes 0 to 6 and the default notify before clearing and invalidate after
				// refilling. They rely on non-null results and values, which performFiltering
				// always sets for these modes.
				adapter.notifyDataSetChanged()
				adapter.clear()
				for (o in results!!.values as ArrayList<NamedItem>) adapter.add(o)
				adapter.notifyDataSetInvalidated()
			}
			1.toByte() -> {
				val adapter = this.adapter as ResolveAdapter
				adapter.notifyDataSetChanged();
				adapter.clear()
				for (o in results!!.values as ArrayList<ResolveInfo>) adapter.add(o)
				// Modes 1, 3 and the default call onItemsFiltered once the adapter holds the new
				// items, before the final invalidate.
				adapter.onItemsFiltered()
				adapter.notifyDataSetInvalidated();
			}
			2.toByte() -> {
				val adapter = this.adapter as NotesFragment
				adapter.notifyDataSetChanged()
				adapter.clear()
				for (o in results!!.values as ArrayList<NoteSelection>) adapter.add(o)
				adapter.notifyDataSetInvalidated()
			}
			3.toByte() -> {
				val adapter = this.adapter as BookmarkFragment
				adapter.notifyDataSetChanged();
				adapter.clear()
				for (o in results!!.values as ArrayList<BookmarkEntry>) adapter.add(o)
				adapter.onItemsFiltered()
				adapter.notifyDataSetInvalidated();
			}
			4.toByte() -> {
				val adapter = this.adapter as LinkAdapter
				adapter.notifyDataSetChanged()
				adapter.clear()
				for (o in results!!.values as ArrayList<LinkInfo>) adapter.add(o)
				adapter.notifyDataSetInvalidated()
			}
			5.toByte() -> {
				val adapter = this.adapter as TextListAdapter
				adapter.notifyDataSetChanged()
				adapter.clear()
				for (o in results!!.values as ArrayList<TextItem>) adapter.add(o)
				adapter.notifyDataSetInvalidated()
			}
			6.toByte() -> {
				val adapter = this.adapter as AppListAdapter3
				adapter.notifyDataSetChanged()
				adapter.clear()
				for (o in results!!.values as ArrayList<PickerItem>) adapter.add(o)
				adapter.notifyDataSetInvalidated()
			}
			7.toByte() -> {
				val adapter = this.adapter as NoteFileAdapter
				// Mode 7 refills the adapter and then notifies once with notifyDataSetChanged.
				adapter.clear()
				for (o in results!!.values as List<NoteFile>)
					adapter.add(o)

				adapter.notifyDataSetChanged()
			}
			8.toByte() -> {
				val adapter = this.adapter as ShortcutHelper
				// A null results object leaves the adapter untouched.
				if (results != null) {
					adapter.clear()
					adapter.addAll(results.values as List<FmItem>)
					adapter.notifyDataSetChanged()
				}
			}
			9.toByte() -> {
				val holder = adapter as DialogHolder
				val dialog = holder.dialog

				(dialog.visibleItems as ArrayList<ListItem?>).clear()
				// A null values means the constraint was null, so every item in allItems becomes
				// visible again.
				if (results == null || results.values == null) {
					(dialog.visibleItems as ArrayList<ListItem?>).addAll(
						dialog.allItems as ArrayList<ListItem?>
					)
				} else {
					(dialog.visibleItems as ArrayList<ListItem>).addAll(
						results.values as ArrayList<ListItem>
					)
				}

				holder.notifyDataSetChanged()
			}
			10.toByte() -> {
				val adapter = adapter as BookmarkAdapter
				adapter.visibleItems.clear()
				// When values is null, the visible list is refilled from the owner's full bookmark
				// list.
				if (results?.values != null) adapter.visibleItems.addAll(results.values as ArrayList<BookmarkItem>)
				else adapter.visibleItems.addAll((adapter.owner as BookmarkDialogBuilder).bookmarks)

				adapter.notifyDataSetChanged()
			}
			11.toByte() -> {
				val adapter = adapter as BookmarkAdapter
				adapter.visibleItems.clear()
				if (results?.values != null) adapter.visibleItems.addAll(results.values as ArrayList<HistoryEntry>)
				else adapter.visibleItems.addAll((adapter.owner as CalculatorHistoryDialog).history.entries)

				adapter.notifyDataSetChanged()
			}
			12.toByte() -> {
				val listAdapter = adapter as FileListAdapter
				listAdapter.clear()
				// When values is null, the list is rebuilt from listAdapter.entries.
				if (results?.values != null)
					listAdapter.addAll(results.values as ArrayList<FileDirectory>)
				else listAdapter.addAll(listAdapter.entries)

				listAdapter.notifyDataSetChanged()
			}
			13.toByte() -> {
				val adapter = adapter as AppEvent
				adapter.clear()
				// When values is null, every SearchHistory entry is added back.
				if (results?.values != null) adapter.addAll(results.values as ArrayList<HistoryEntry>)
				else adapter.addAll((adapter.history as SearchHistory).entries)

				adapter.notifyDataSetChanged()
			}
			else -> {
				val windowAdapter = this.adapter as SelectionAdapter
				windowAdapter.notifyDataSetChanged()
				windowAdapter.clear()
				// Each value is cast to BookmarkEntry one at a time as it is added.
				for (o in results!!.values as ArrayList<Any>) windowAdapter.add(o as BookmarkEntry)
				windowAdapter.onItemsFiltered()
				windowAdapter.notifyDataSetInvalidated()
			}
		}
	}
}
