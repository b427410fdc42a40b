/*
 * Shows the notes folder's text files in a list with a filter field, and opens note windows
 * through FloatingService. getView inflates the list layout, fills the list with refreshNotes, and
 * passes typed filter text to the adapter's Filter. refreshNotes builds a new adapter from
 * getNotes, which reads each file through a NoteCursor for its title and date; note windows call
 * it after a title change. Menu toggles and the add button write to the "General" preferences or
 * start a new note.
 */
package com.selvalix.android.flapps.apps

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import unnamed.*
import java.text.DateFormat
import java.util.LinkedList
import java.util.Locale

/**
 * Notes list ("notes"): the *.txt notes of the notes folder, newest first, with a title filter.
 */
class App25_Notes : AppWindow() {

    companion object {
        const val LOAD_MARKER = 0

        /** Same note: both files known and of one path. */
        @JvmStatic
        fun isSameFile(first: NoteFile?, second: NoteFile?): Boolean =
            first != null && second != null && first.getPath() == second.getPath()
    }

    @JvmField var rootView: View? = null
    /**
     * Set in getView; using it earlier throws.
     */
    lateinit var filterInput: EditText
    private var notesList: ListView? = null

    /** Called after a note window is opened: the list stays only when "notes_keep_open" is set. */
    fun closeIfNotKeepOpen() {
        // Unless keep-open is stored as true, the list closes.
        if (!Preferences.get(getContext(), "General").getBoolean("notes_keep_open", false)) {
            closeWindow()
        }
    }

    /**
     * Sends no data, so the note window creates a new file itself.
     */
    private fun newNote() {
        val intent = Intent(getContext(), FloatingService::class.java)
        intent.putExtra("APPID", "quicknote")
        ServiceLauncher.startService(getContext(), intent)
        closeIfNotKeepOpen()
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val prefs = Preferences.get(getContext(), "General")
        val menu = WindowMenuAdapter(getContext(), this, false)
        // Type 9 adds a note; type 7 marks a checkable toggle.
        menu.addItem(MenuItem4(9, getContext().getString(R.string.app_addnote)))
        menu.addItem(MenuItem4(7, getContext().getString(R.string.app_notes_keep_open)).apply { checked = prefs.getBoolean("notes_keep_open", false) })
        // Both toggles are type 7; the id tells the ask-delete one apart.
        menu.addItem(MenuItem4(7, getContext().getString(R.string.app_notes_ask_delete)).apply {
            checked = prefs.getBoolean("notes_ask_before_deletion", true)
            // The id lets processContextMenu catch this item before its type-7 branch.
            id = 8875
        })
        menu.buildItems()
        return menu
    }

    override fun getCustom1(): CustomButton {
        val button = CustomButton()
        button.icon = getContext().getDrawable(R.drawable.ai_add)
        button.action = View.OnClickListener { newNote() }
        return button
    }

    override fun getSettings(): WindowSettings = WindowSettings(210, 250, true)

    override fun getView(): View {
        val root = LayoutInflater.from(getContext()).inflate(R.layout.app_28_bookmarks_view2, null)
        rootView = root
        // The notes are read at once, so the progress view is hidden and the list shown.
        root.findViewById<View>(R.id.app28_progress).visibility = View.GONE
        root.findViewById<View>(R.id.app28_mainView).visibility = View.VISIBLE
        notesList = root.findViewById(R.id.app28_list)
        filterInput = root.findViewById(R.id.app28_filter)
        root.findViewById<View>(R.id.app28_filter_clear).setOnClickListener(ClickActionListener(4, this))
        // No divider is drawn between notes.
        notesList!!.divider = null
        // Fills the list before the filter watcher is added, so an adapter exists when filtering
        // starts.
        refreshNotes()
        filterInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (notesList!!.adapter as NotesFragment).filter.filter(s)
            }
        })
        return root
    }

    override fun processContextMenu(item: MenuItem4) {
        // Checked first; otherwise the type-7 branch below would also store this item's state
        // under notes_keep_open.
        if (item.id == 8875) {
            Preferences.get(getContext(), "General").edit().putBoolean("notes_ask_before_deletion", item.checked).commit()
            return
        }
        if (item.type == 9) {
            newNote()
        }
        if (item.type == 7) {
            Preferences.get(getContext(), "General").edit().putBoolean("notes_keep_open", item.checked).commit()
        }
    }

    /** Reads the notes folder again into a new adapter. */
    fun refreshNotes() {
        // A new adapter each time, scrolled back to the first note.
        notesList?.adapter = NotesFragment(this, getContext(), getNotes())
        notesList?.setSelection(0)
    }

    /** Notes are .txt files (not -temp.txt) that read without error. */
    fun getNotes(): List<NoteSelection> {
        val result = LinkedList<NoteSelection>()
        // A missing notes folder gives an empty list.
        val dir = FileUtils.getDocument(getContext(), "notes")
        if (!dir.isDirectory) {
            return result
        }
        for (f in dir.listFiles()) {
            val name = f.getName().lowercase(Locale.ROOT)
            // Compared in lower case: "Plan.TXT" is kept, while "plan-temp.txt" and "plan.md" are
            // skipped.
            if (!name.endsWith(".txt") || name.endsWith("-temp.txt")) {
                continue
            }
            val cursor = NoteCursor(f)
            // Files that cannot be read as notes are left out.
            if (cursor.isBroken) {
                continue
            }
            val n = NoteSelection()
            n.file = f
            n.title = cursor.getTitle(getContext())
            // A modified time of 0 is unknown, so no date is shown.
            n.date = if (cursor.modified == 0L) null else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(cursor.modified)
            result.add(n)
        }
        return result
    }
}
