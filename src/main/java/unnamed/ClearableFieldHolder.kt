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
import com.selvalix.android.flapps.apps.App25_Notes
import com.selvalix.android.flapps.apps.support.Todo
import java.util.LinkedList

/**
 * To-do lists overview ("todos"): the lists of the todos folder, newest first, with a title filter
 * (cleared by ClickActionListener kind 10); a row opens its list in a to-do window, a long press
 * its menu (NotesMenu kind 1).
 */
class ClearableFieldHolder : AppWindow() {

    /**
     * Delegates to the notes app's comparison, so both use one rule for when two list files are
     * the same.
     */
    companion object {
        /** Same list file: both known and of one path. */
        @JvmStatic
        fun isSameFile(first: NoteFile?, second: NoteFile?): Boolean = App25_Notes.isSameFile(first, second)
    }

    lateinit var input: EditText
    lateinit var list: LinkAdapter

    override fun getSettings(): WindowSettings = WindowSettings(210, 250, true)

    override fun getView(): View {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.app_28_bookmarks_view2, null)
        root.findViewById<View>(R.id.app28_progress).visibility = View.GONE
        root.findViewById<View>(R.id.app28_mainView).visibility = View.VISIBLE
        val listView = root.findViewById<ListView>(R.id.app28_list)
        input = root.findViewById(R.id.app28_filter)
        root.findViewById<View>(R.id.app28_filter_clear).setOnClickListener(ClickActionListener(10, this))
        list = LinkAdapter(getContext(), getLists())
        listView.adapter = list
        // A position with no item does nothing.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val link = list.getItem(position) ?: return@OnItemClickListener
            ServiceLauncher.startService(getContext(), Intent(getContext(), FloatingService::class.java)
                .putExtra("APPID", "todo").putExtra("APPDATA", "todos/" + link.source!!.getName()))
        }
        listView.onItemLongClickListener = AdapterView.OnItemLongClickListener { _, row, position, _ ->
            NotesMenu(this, list.getItem(position), 1).onLongClick(row)
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit runs the adapter's filter with the whole text of the field.
                list.filter.filter(s)
            }
        })
        return root
    }

    /** One row per list file that reads without error, newest first. */
    fun getLists(): List<LinkInfo> {
        val result = LinkedList<LinkInfo>()
        val dir = FileUtils.getDocument(getContext(), "todos")
        if (!dir.isDirectory) {
            return result
        }
        // Sorted by last change, so a list edited later comes first.
        for (f in dir.listFiles().sortedByDescending { it.lastModified() }) {
            val todo = Todo(getContext(), f)
            if (todo.wasReadError()) {
                continue
            }
            val link = LinkInfo()
            link.source = f
            link.title = todo.getSyntheticName(getContext())
            link.text = todo.getFormattedDate()
            result.add(link)
        }
        return result
    }
}
