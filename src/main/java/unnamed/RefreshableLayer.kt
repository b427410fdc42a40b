/*
 * getView inflates the shared bookmarks layout, hides its progress view and calls refresh, which
 * reads the counters folder through getCounters into a new CounterItemView adapter. Each refresh
 * swaps in a fresh adapter, and the row listeners read the list field when they fire, so they
 * always use the latest one. Typed filter text goes to that adapter's filter. The menu entry's id,
 * 8875, is how processContextMenu recognises the delete-confirmation switch.
 */
package unnamed

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.support.Counter
import java.util.LinkedList

/**
 * Tally counters overview ("tally-counters"): the counters of the counters folder, newest first,
 * with a title filter (cleared by ClickActionListener kind 11); a row opens its counter, a long
 * press its menu (NotesMenu kind 2). refresh() reads the folder again (after a counter is
 * duplicated or deleted). Its menu switches whether a row's delete asks first
 * (tally_ask_before_deletion, which ChainedCallbackFunction reads).
 */
class RefreshableLayer : AppWindow() {

    lateinit var input: EditText
    /**
     * Set by refresh. getView calls refresh before installing the listeners that read it.
     */
    lateinit var list: CounterItemView
    /**
     * Null until getView runs, so a refresh before then only builds the list.
     */
    private var listView: ListView? = null

    override fun getSettings(): WindowSettings = WindowSettings(210, 250, true)

    override fun getContextMenu(): WindowMenuAdapter {
        val menu = WindowMenuAdapter(getContext(), this, true)
        val askBeforeDeleteEntry = MenuItem4(7, getContext().getString(R.string.app_notes_ask_delete))
        // Defaults to true when the preference has never been saved.
        askBeforeDeleteEntry.checked = Preferences.get(getContext(), "General").getBoolean("tally_ask_before_deletion", true)
        askBeforeDeleteEntry.id = 8875
        askBeforeDeleteEntry.menu = menu
        menu.items.add(askBeforeDeleteEntry)
        menu.buildItems()
        return menu
    }

    override fun processContextMenu(entry: MenuItem4) {
        if (entry.id == 8875) {
            val editor = PreferencesEditor(Preferences.get(getContext(), "General"))
            // The entry's checked state is stored as it arrives, with no further toggling here.
            editor.putBoolean("tally_ask_before_deletion", entry.checked)
            editor.save(false)
        }
    }

    override fun getView(): View {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.app_28_bookmarks_view2, null)
        root.findViewById<View>(R.id.app28_progress).visibility = View.GONE
        root.findViewById<View>(R.id.app28_mainView).visibility = View.VISIBLE
        listView = root.findViewById(R.id.app28_list)
        input = root.findViewById(R.id.app28_filter)
        root.findViewById<View>(R.id.app28_filter_clear).setOnClickListener(ClickActionListener(11, this))
        // listView is already assigned at this point, so the first adapter attaches immediately.
        refresh()
        listView!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val counter = list.getItem(position) ?: return@OnItemClickListener
            // The counter is opened by its path relative to the documents root, for example
            // "counters/" followed by the file name.
            ServiceLauncher.startService(getContext(), Intent(getContext(), FloatingService::class.java)
                .putExtra("APPID", "tally-counter").putExtra("APPDATA", "counters/" + counter.file!!.getName()))
        }
        listView!!.onItemLongClickListener = AdapterView.OnItemLongClickListener { _, row, position, _ ->
            NotesMenu(list, list.getItem(position), 2).onLongClick(row)
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                list.filter.filter(s)
            }
        })
        return root
    }

    /** Reads the counters folder again into a new list. */
    fun refresh() {
        list = CounterItemView(this, getCounters())
        listView?.adapter = list
    }

    /** One row per counter file that reads without error, newest first. */
    fun getCounters(): MutableList<CounterRecord> {
        val result = LinkedList<CounterRecord>()
        val dir = FileUtils.getDocument(getContext(), "counters")
        // A missing folder, or a plain file at that path, gives an empty overview.
        if (!dir.isDirectory) {
            return result
        }
        // Files modified at times 200 and 100 are listed in that order.
        for (f in dir.listFiles().sortedByDescending { it.lastModified() }) {
            val counter = Counter(getContext(), f)
            // Unreadable files are skipped and left on disk.
            if (counter.wasReadError()) {
                continue
            }
            val record = CounterRecord()
            record.file = f
            record.title = counter.getSyntheticName(getContext())
            record.date = counter.getFormattedDate()
            record.count = counter.getCountAsString()
            result.add(record)
        }
        return result
    }
}
