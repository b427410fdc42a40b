/*
 * Shows a floating window listing games with a name filter and a "keep open" menu switch stored as
 * gamezop_keep_open in "General". getView builds the view, wires the filter and the adapter, then
 * starts GamezopListTask. Each filter edit calls refreshList, which rebuilds the rows from games
 * (never filled in this class) and hands them to the adapter. refreshList needs getView to have
 * run first, because it reads the lateinit filter.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import com.selvalix.android.flapps.R

/**
 * The games list window ("game_gamezop"): starred games first, then all games by play count,
 * filtered by name. A tap opens the game in its own window (GameClickListener), and this window
 * closes unless its menu's "keep open" is on (gamezop_keep_open).
 */
class AppListFragment : AppWindow() {
    lateinit var rootView: View
    lateinit var listView: ListView
    lateinit var filter: EditText
    @JvmField val games = ArrayList<Game>()
    @JvmField val density: Lazy<Any?> = lazy(LambdaSwitch(8, this))
    private var adapter: AppListAdapter? = null

    override fun getSettings(): WindowSettings {
        // A 260 by 320 dp resizable window; createWindow replaces the size with one saved for the
        // app id.
        return WindowSettings(260, 320, true)
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val menu = WindowMenuAdapter(context, this, true)
        // The check mark starts from the stored flag, and id 10 is what processContextMenu matches
        // on.
        val keepOpenEntry = MenuItem4(7, context.getString(R.string.app_notes_keep_open))
        keepOpenEntry.checked = Preferences.get(context, "General").getBoolean("gamezop_keep_open", false)
        keepOpenEntry.id = 10
        keepOpenEntry.menu = menu
        menu.items.add(keepOpenEntry)
        menu.buildItems()
        return menu
    }

    override fun processContextMenu(entry: MenuItem4) {
        if (entry.id == 10) {
            val editor = PreferencesEditor(Preferences.get(context, "General"))
            // Stores whatever checked state the entry carries when it arrives, without flipping it
            // here.
            editor.putBoolean("gamezop_keep_open", entry.checked)
            editor.save(false)
        }
    }

    override fun getView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.app_28_bookmarks_view2, null)
        // The progress sign shows until GamezopListTask has read the list.
        rootView.findViewById<View>(R.id.app28_progress).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.app28_mainView).visibility = View.GONE
        listView = rootView.findViewById(R.id.app28_list)
        filter = rootView.findViewById(R.id.app28_filter)
        rootView.findViewById<View>(R.id.app28_filter_clear).setOnClickListener(ClickActionListener(13, this))
        listView.divider = null
        // The adapter exists before the text watcher is added, so the first refreshList has a list
        // to fill.
        adapter = AppListAdapter(this)
        listView.adapter = adapter
        filter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshList()
            }
        })
        GamezopListTask(this).execute()
        return rootView
    }

    /** Rebuilds the rows from games and the filter text. */
    fun refreshList() {
        val query = filter.text.toString().trim()
        // Matching ignores case and uses the trimmed text: " mar " keeps "Super Mario", and an
        // empty query keeps all games.
        val shown = games.filter { query.isEmpty() || it.name.contains(query, true) }
        val rows = ArrayList<ListItem2>()
        // Starred games are listed twice, once here and again in the all-games section.
        val starred = shown.filter { it.starred }
        if (starred.isNotEmpty()) {
            rows.add(SectionHeaderItem(context.getString(R.string.app67_starred)))
            starred.forEach { rows.add(AppItem(it)) }
        }
        // A header is added only when its section has rows, so no matches leave the list empty.
        if (shown.isNotEmpty()) {
            rows.add(SectionHeaderItem(context.getString(R.string.app67_all_games)))
            shown.sortedByDescending { it.gamePlays }.forEach { rows.add(AppItem(it)) }
        }
        // The shared entries is updated even when there is no adapter yet.
        entries = rows
        val listAdapter = adapter ?: return
        listAdapter.clear()
        listAdapter.addAll(rows)
        listAdapter.notifyDataSetChanged()
    }

    fun showError(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The rows last shown. */
        @JvmField var entries: List<ListItem2> = emptyList()
    }
}
