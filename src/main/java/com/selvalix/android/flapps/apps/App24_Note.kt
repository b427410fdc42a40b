/*
 * A floating note window that edits a NoteCursor's pages in a WebView page and writes them back to
 * the note's file. getView builds the cursor from the window's data file, or a new one, then wires
 * the title field, the page buttons and the "saver" JavaScript interface before loading the page.
 * Title edits and share actions call applyChange, which stores a callback in tasks under a random
 * id and posts a MultiTaskRunnable. Title edits then call save, which plans one performSave on the
 * saveTask timer. The tasks map is also the lock for savePending and closing, shared by save,
 * performSave, markDeleted and destroy. Commands reach the page as JavaScript strings through
 * send.
 */
package com.selvalix.android.flapps.apps

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.QLShareText
import com.selvalix.tools.log.FaLog
import unnamed.*
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Single note ("quicknote"): the pages of a NoteCursor edited in the note/note.html page. Edits are
 * saved 2 s after the first change; closing saves at once.
 */
class App24_Note : AppWindow() {

    companion object {
        const val NO_FLAGS = 0
    }

    /** Callbacks waiting for the page to store its text, by id. */
    @JvmField val tasks = HashMap<String, CompletionCallback>()
    /**
     * Set in getView; most methods dereference it with !!, so getView must run before them.
     */
    @JvmField var cursor: NoteCursor? = null
    @JvmField var rootView: View? = null
    @JvmField var webView: WebView? = null
    /**
     * Gets the WebView at the end of getView, and processContextMenu lets it handle menu items
     * first.
     */
    @JvmField var jsBridge: ContextMenuHelper? = ContextMenuHelper()
    /** RTL: sent with the theme settings. */
    @JvmField var themeFlag = false
    /**
     * One timer for the whole window; destroy cancels it, and save checks closing first so nothing
     * is scheduled on it afterwards.
     */
    @JvmField var saveTask = Timer("App24-Note-save")

    private var noteFile: NoteFile? = null
    @JvmField var nameField: EditText? = null
    private var pageIndicator: TextView? = null
    private var paginationBar: View? = null
    private var editBar: View? = null
    private var nameBar: View? = null
    /**
     * Read from NOTES_FONT_SIZE in getView and moved by one per menu step.
     */
    private var fontSize = 10
    private var fontMonospaceItem: MenuItem4? = null
    /**
     * savePending and closing are only read and written while holding the tasks lock.
     */
    private var savePending = false
    private var closing = false
    /**
     * Volatile because performSave reads it on the timer thread while markDeleted may set it on
     * another.
     */
    @Volatile private var deleted = false
    /**
     * Title seen by the last performSave; a different title makes open notes lists reload.
     */
    private var lastSavedTitle: String? = null
    /**
     * Keeps the save-failure toast to one per window.
     */
    private var saveErrorShown = false

    fun getNoteFile(): NoteFile? = noteFile

    /**
     * The cursor is built first because refreshControls and the title watcher both dereference it.
     */
    override fun getView(): View {
        var newNote = false
        // Without a file this is a new note, and the cursor makes its own file.
        if (getWindowSettings().data != null) {
            // The window's data names the note's file, which is resolved against the context.
            cursor = NoteCursor(FileUtils.resolve(getContext(), getWindowSettings().data))
        } else {
            cursor = NoteCursor(getContext())
            newNote = true
        }
        noteFile = cursor!!.file
        val prefs = Preferences.get(getContext(), "General")
        // Falls back to 10 when no size has been stored.
        fontSize = prefs.getInt("NOTES_FONT_SIZE", 10)
        // A new note takes the saved RTL choice; an existing one is detected from its text.
        themeFlag = if (newNote) prefs.getBoolean("NOTES_RTL", cursor!!.hasRtlText()) else cursor!!.hasRtlText()

        val root = LayoutInflater.from(getContext()).inflate(R.layout.app_24_note_view, null)
        rootView = root
        nameField = root.findViewById(R.id.app24_name)
        pageIndicator = root.findViewById(R.id.app24_pager)
        paginationBar = root.findViewById(R.id.app24_pagination)
        editBar = root.findViewById(R.id.app24_editbar)
        nameBar = root.findViewById(R.id.app24_name_bar)

        nameField!!.hint = getContext().getString(R.string.app_notes_new_note)
        // The title is set before the watcher is added just below, so filling it in does not plan
        // a save.
        if (!newNote) {
            nameField!!.setText(cursor!!.title)
        }
        nameField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each change updates the cursor's title, stores the page, then calls save;
                // changes less than 2 s apart share the single save already planned.
                cursor!!.title = s.toString()
                applyChange(object : CompletionCallback {
                    override fun onComplete() = save()
                })
            }
        })
        // A new note starts at "1 / 1" if its cursor has one page.
        refreshControls()

        // One NoteClickListener per page button, told apart by the codes 0 to 3.
        root.findViewById<ImageButton>(R.id.app24_page_add).setOnClickListener(NoteClickListener(this, 0))
        root.findViewById<ImageButton>(R.id.app24_page_prev).setOnClickListener(NoteClickListener(this, 1))
        root.findViewById<ImageButton>(R.id.app24_page_next).setOnClickListener(NoteClickListener(this, 2))
        root.findViewById<ImageButton>(R.id.app24_page_remove).setOnClickListener(NoteClickListener(this, 3))

        // JavaScript is on and "saver" is added before the page loads, so the page sees it.
        val web = root.findViewById<WebView>(R.id.app24_ww)
        webView = web
        web.settings.javaScriptEnabled = true
        web.addJavascriptInterface(NoteJsInterface(this), "saver")
        web.webChromeClient = WebBridgeChromeClient(this, 0)
        web.loadUrl("file:///android_asset/note/note.html")
        // From here, the bridge's menu actions act on this editor.
        jsBridge!!.webView = web

        // Bars hidden in the preferences start gone; processContextMenu can show or hide them
        // later.
        if (prefs.getBoolean("NOTES_HIDE_PAGINATION", false)) paginationBar!!.visibility = View.GONE
        if (prefs.getBoolean("NOTES_HIDE_EDITBAR", false)) editBar!!.visibility = View.GONE
        if (prefs.getBoolean("NOTES_HIDE_NAME", false)) nameBar!!.visibility = View.GONE
        return root
    }

    /**
     * processContextMenu dispatches mostly by id, since several items share a type such as 7 or
     * 34; type 7 items carry a checked state.
     */
    override fun getContextMenu(): WindowMenuAdapter {
        val ctx = getContext()
        val prefs = Preferences.get(ctx, "General")
        val menu = WindowMenuAdapter(ctx, this, false)
        menu.addItem(item(54, R.string.app_notes_undo, 31))
        menu.addItem(item(55, R.string.app_notes_redo, 32))
        menu.addItem(item(17, R.string.common_copy_all, 11))
        jsBridge!!.populateMenu(ctx, menu, false, true)
        // Uses id 0 like the share-page item below; the two are told apart by type 49 against type
        // 5.
        menu.addItem(item(49, R.string.app_notes_show_notes, 0))
        // Labelled from the stored setting and kept in fontMonospaceItem, so processContextMenu
        // can relabel it when toggled.
        fontMonospaceItem = item(34, if (prefs.getBoolean("NOTES_FONT_MONOSPACE", false)) R.string.app_notes_font_monospace else R.string.app_notes_font_normal, 40)
        menu.addItem(fontMonospaceItem!!)
        menu.addItem(item(34, R.string.app_notes_increase_font, 21))
        menu.addItem(item(34, R.string.app_notes_decrease_font, 22))
        menu.addItem(item(7, R.string.app_pdf_wrapping, 23).apply { checked = prefs.getBoolean("NOTES_WRAP", true) })
        menu.addItem(item(7, R.string.app_notes_rtl, 99).apply { checked = themeFlag })
        menu.addItem(item(7, R.string.app_notes_hide_editbar, 13).apply { checked = prefs.getBoolean("NOTES_HIDE_EDITBAR", false) })
        menu.addItem(item(7, R.string.app_notes_hide_name, 14).apply { checked = prefs.getBoolean("NOTES_HIDE_NAME", false) })
        menu.addItem(item(7, R.string.app_notes_hide_pagination, 12).apply { checked = prefs.getBoolean("NOTES_HIDE_PAGINATION", false) })
        menu.addItem(item(26, R.string.common_delete, 98))
        menu.addItem(item(5, R.string.app_notes_share_page, 0))
        menu.addItem(item(5, R.string.app_notes_share_all, 1))
        menu.buildItems()
        return menu
    }

    private fun item(type: Int, title: Int, id: Int): MenuItem4 {
        val item = MenuItem4(type, getContext().getString(title))
        item.id = id
        return item
    }

    override fun getCurrentDescription(): String = cursor!!.getTitle(getContext())

    override fun getSettings(): WindowSettings = WindowSettings(300, 340, true)

    override fun processContextMenu(item: MenuItem4) {
        // True means the bridge handled the item, and nothing below runs.
        if (jsBridge!!.onMenuItemClick(item)) {
            return
        }
        val ctx = getContext()
        val editor = Preferences.get(ctx, "General").edit()
        // Branches are tried in order, and the first match wins; the share ids 0 and 1 differ from
        // every id checked before them.
        when {
            item.id == 40 -> {
                // The stored setting is flipped, not the menu text.
                val mono = !Preferences.get(ctx, "General").getBoolean("NOTES_FONT_MONOSPACE", false)
                fontMonospaceItem?.title = ctx.getString(if (mono) R.string.app_notes_font_monospace else R.string.app_notes_font_normal)
                send("fontface($mono)")
                // commit writes synchronously, so the value is stored before the next menu action
                // reads it.
                editor.putBoolean("NOTES_FONT_MONOSPACE", mono).commit()
            }
            item.id == 31 -> setMode(10)
            item.id == 32 -> setMode(11)
            item.id == 21 || item.id == 22 -> {
                // The new size is saved so the next note window starts with it.
                fontSize += if (item.id == 21) 1 else -1
                // For example, a size of 10 becomes 11 on increase and the page receives
                // fontsize(11).
                send("fontsize($fontSize)")
                editor.putInt("NOTES_FONT_SIZE", fontSize).commit()
            }
            item.id == 23 -> {
                // The item's checked state is both sent to the page and stored as the default.
                send("wrapping(${item.checked})")
                editor.putBoolean("NOTES_WRAP", item.checked).commit()
            }
            item.id == 99 -> {
                // Saved as the default for new notes only.
                editor.putBoolean("NOTES_RTL", item.checked).commit()
                themeFlag = item.checked
                send("rtl($themeFlag)")
            }
            item.type == 5 -> applyChange(object : CompletionCallback {
                // The page is stored first so the shared text has the latest edits.
                override fun onComplete() {
                    val i = Intent(ctx, QLShareText::class.java)
                    // Starting an activity from a context that is not an Activity requires a new
                    // task.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val c = cursor!!
                    // Id 0 shares only the page at the cursor's position; id 1 shares every page
                    // through getFullText.
                    i.putExtra("text", if (item.id == 0) c.contents[c.position()] else c.getFullText())
                    ctx.startActivity(i)
                    getWindow()?.hideHeader()
                }
            })
            // Opens the notes list by asking FloatingService for the "notes" app.
            item.type == 49 && item.id == 0 -> {
                val intent = Intent(ctx, FloatingService::class.java)
                intent.putExtra("APPID", "notes")
                ServiceLauncher.startService(ctx, intent)
            }
            item.id == 11 -> {
                try {
                    (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = cursor!!.getFullText()
                    Toast.makeText(ctx, ctx.getString(R.string.common_copied), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    FaLog.warn("Cannot copy the note.", e)
                }
            }
            item.id == 12 || item.id == 13 || item.id == 14 -> {
                // For example, id 13 stores NOTES_HIDE_EDITBAR and hides editBar when checked,
                // showing it again when unchecked.
                val key = when (item.id) { 12 -> "NOTES_HIDE_PAGINATION"; 13 -> "NOTES_HIDE_EDITBAR"; else -> "NOTES_HIDE_NAME" }
                val bar = when (item.id) { 12 -> paginationBar; 13 -> editBar; else -> nameBar }
                editor.putBoolean(key, item.checked).commit()
                bar?.visibility = if (item.checked) View.GONE else View.VISIBLE
            }
            item.id == 98 -> AppDeleteDialog.showDeleteConfirm(ctx, this, DispatchAdapter(5, this))
        }
    }

    /**
     * Closing is never refused; destroy writes any pending save.
     */
    override fun canClose(): Boolean = true

    /** Shows a page; clear first empties the editor. */
    fun showText(text: String, clear: Boolean) {
        // For example, the text it's becomes set(false, 'it\'s').
        send("set($clear, '" + quote(text) + "')")
    }

    /** Sends an editor command (undo 10, redo 11, select all 20...). */
    fun setMode(command: Int) {
        send("ebcommand($command)")
    }

    /** Shows the page number, 1-based: "1 / 3". */
    fun refreshControls() {
        pageIndicator?.text = "${cursor!!.position() + 1} / ${cursor!!.contents.size}"
    }

    /** Sets the window title from the note's title. */
    fun applyLoaded(title: String?) {
        // Without a window there is nothing to title; without a note title only the label is
        // shown.
        val window = getWindow() ?: return
        val one = getContext().getString(R.string.dialog_notes_one)
        window.setTitle(if (title == null) one else "$title - $one")
    }

    /**
     * Asks the page to store the current page, then runs the callback. Each request has its own id
     * so overlapping requests stay apart.
     */
    fun applyChange(callback: CompletionCallback) {
        // A random id keeps each waiting callback separate in tasks until it is taken out and run.
        val id = UUID.randomUUID().toString()
        tasks[id] = callback
        // If the WebView does not exist yet, nothing is posted and the callback stays in tasks.
        webView?.post(MultiTaskRunnable(id, this, 8.toByte()))
    }

    /** Plans a save in 2 s unless one is planned already. */
    fun save() {
        // Holds the tasks lock so the check and set of savePending cannot interleave with
        // performSave, markDeleted or destroy.
        synchronized(tasks) {
            // For example, changes at 0 s and 1 s plan one write at 2 s; the second call returns
            // here.
            if (closing || savePending) {
                return
            }
            savePending = true
            try {
                saveTask.schedule(object : TimerTask() {
                    override fun run() = performSave()
                }, 2000)
            } catch (e: Exception) {
                // Clears the flag so a later call can plan a save again.
                savePending = false
                FaLog.warn("Cannot plan the save of the note.", e)
            }
        }
    }

    /**
     * Runs on the timer thread, or on the caller's thread from destroy; the flag is taken under
     * the lock so each planned save writes at most once.
     */
    private fun performSave() {
        synchronized(tasks) {
            // Nothing pending, cleared by markDeleted, or already written: there is no write.
            if (!savePending) return
            savePending = false
        }
        // A deleted note is never written back.
        if (deleted) {
            return
        }
        // The result reports whether writing succeeded; it only decides the error toast below.
        val saved = cursor!!.save()
        val title = cursor!!.getTitle(getContext())
        // The first save always refreshes the list; later ones only on a new title.
        val changed = title != lastSavedTitle
        lastSavedTitle = title
        // The title, the list refresh and the toast touch views, so they run on the main thread.
        runOnUiThread(Runnable {
            applyLoaded(title)
            if (changed) {
                // Every open notes-list window reloads so it shows the new title.
                ActivesPanel.forEachWindow(object : ActionListener {
                    override fun onWindow(window: FloatingWindow) {
                        (window.config.app as? App25_Notes)?.refreshNotes()
                    }
                })
            }
            if (!saved && !saveErrorShown) {
                saveErrorShown = true
                Toast.makeText(getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Runs at once on the main thread; otherwise posts to rootView, and the action is dropped if
     * rootView is null.
     */
    private fun runOnUiThread(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            rootView?.post(action)
        }
    }

    /** Keeps a pending save from writing the deleted note back. */
    fun markDeleted() {
        // Clearing savePending makes a save planned earlier return at its flag check without
        // writing.
        deleted = true
        synchronized(tasks) { savePending = false }
    }

    /**
     * Order matters: closing stops save from planning, the timer is cancelled, then performSave
     * writes any pending save on this thread.
     */
    override fun destroy() {
        // Saves now what was waiting, then stops the timer.
        synchronized(tasks) { closing = true }
        saveTask.cancel()
        performSave()
        try {
            // Errors while pausing the WebView are ignored, since the window is going away.
            webView?.onPause()
        } catch (e: Exception) {
        }
    }

    /** Colours, font size, RTL and monospace; monospace is read when sent. */
    fun sendSettings(bgColor: String, textColor: String, iconColor: String, rtl: Boolean) {
        // Read each time, so a toggle made in the menu is honoured on the next send.
        val mono = Preferences.get(getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false)
        // For example, with a font size of 12, RTL on and monospace off, the call ends in 12,
        // true, false).
        send("settings('$bgColor', '$textColor', '$iconColor', $fontSize, $rtl, $mono)")
    }

    /**
     * Quietly does nothing without a WebView; the script runs on the WebView's thread and failures
     * are only logged.
     */
    fun send(script: String) {
        val web = webView ?: return
        web.post {
            try {
                web.evaluateJavascript(script, null)
            } catch (e: Exception) {
                FaLog.warn("Cannot send message to editor.", e)
            }
        }
    }

    /** Backslashes first, then quotes and line breaks, for a single-quoted JS string. */
    private fun quote(text: String): String =
        text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
}
