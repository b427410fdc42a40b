package unnamed

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * The entries of the folder a FileBrowser shows: ".." first, then folders, then files, each group
 * sorted by the browser's field and direction. Hidden or unmatched files are left out unless the
 * browser shows them. A click opens a folder or picks a file (given to the browser's select listener,
 * and with its matched types to its selection handler); a long click marks an entry for the panel's
 * copy, move and delete.
 */
class FileListAdapter(context: Context, val loader: FileLoader, val browser: FileBrowser) :
    ArrayAdapter<FileDirectory>(context, R.layout.fa_list_row) {

    /** Every shown entry, before the filter text narrows the list. */
    val entries = ArrayList<FileDirectory>()
    /** The entries marked with a long click. */
    val checked = LinkedHashSet<FileDirectory>()
    var loading = false
    var sortField = SortField.NAME
    var sortDirection = SortDirection.ASC

    fun update(list: List<FileDirectory>) {
        val options = browser.config
        entries.clear()
        checked.clear()
        val shown = list.filter { item ->
            item.isDirectory || (item.accepted || options.showAll) &&
                (options.pickerMode == PickerMode.ALL || options.showAll || item.matchedTypes.contains(options.pickerMode))
        }
        val byField: Comparator<FileDirectory> = when (sortField) {
            SortField.SIZE -> compareBy { it.size }
            SortField.MODIFIED -> compareBy { it.lastModified }
            SortField.SUBCOUNT -> compareBy { it.folderCount + it.fileCount }
            else -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName }
        }
        val ordered = if (sortDirection == SortDirection.DESC) byField.reversed() else byField
        entries.addAll(shown.filter { it.matchedTypes.contains(PickerMode.UP) })
        entries.addAll(shown.filter { it.isDirectory && !it.matchedTypes.contains(PickerMode.UP) }.sortedWith(ordered))
        entries.addAll(shown.filter { !it.isDirectory }.sortedWith(ordered))
        clear()
        addAll(entries)
        updateState()
    }

    fun updateState() {
        browser.rootView.findViewById<View>(R.id.app20_multiselect).visibility =
            if (checked.isEmpty() || browser.config.panel == null) View.GONE else View.VISIBLE
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.fa_list_row, parent, false)
        val item = getItem(position)!!
        val up = item.matchedTypes.contains(PickerMode.UP)
        view.findViewById<TextView>(R.id.fa_row_title).text = if (up) ".." else item.displayName
        view.findViewById<TextView>(R.id.fa_row_support).text =
            if (item.isDirectory) "" else Formatter.formatShortFileSize(context, item.size)
        view.findViewById<View>(R.id.fa_row_rail).setBackgroundColor(
            if (checked.contains(item)) browser.host.getTheme().appPanelSeekBarActivePart else 0)
        view.setOnClickListener {
            if (item.isDirectory) {
                browser.navigateTo(item)
            } else {
                browser.config.selectListener?.onValue(item)
                browser.config.callback?.handleSelection(item, item.matchedTypes)
                // A chooser set to close after selection closes, as after a gallery pick.
                if (browser.closeAfterSelection) (browser.config.onCountChanged as MultiAdapter?)?.onCloseWindow()
            }
        }
        view.setOnLongClickListener {
            if (up || browser.config.panel == null) return@setOnLongClickListener false
            if (!checked.remove(item)) checked.add(item)
            updateState()
            true
        }
        return view
    }

    companion object {
        @JvmStatic
        fun create(context: Context, loader: FileLoader, browser: FileBrowser, list: List<FileDirectory>,
                   sortField: SortField, sortDirection: SortDirection): FileListAdapter {
            val adapter = FileListAdapter(context, loader, browser)
            adapter.sortField = sortField
            adapter.sortDirection = sortDirection
            adapter.update(list)
            return adapter
        }
    }
}
