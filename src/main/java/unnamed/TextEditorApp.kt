/*
 * A text editor window that hosts its editing surface in a WebView running a bundled HTML page,
 * with a JavaScript bridge named "saver" and posted runnables carrying data between page and
 * window. getView must run first because it assigns the lateinit views and reads the saved
 * settings, and getContextMenu must run before processContextMenu handles action 40 because that
 * sets fontItem. Menu action numbers set in getContextMenu are matched in processContextMenu, and
 * most settings are saved under the "General" preferences. Unsaved text goes through
 * scheduleRecovery to a delayed flushRecoveryText, which writes a per-session recovery file that
 * clearSession and destroy delete.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.ClipboardManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

class TextEditorApp : AppWindow() {

	lateinit var webView: WebView
	/**
	 * Used by getCurrentDescription for the window's description; newDocument clears it.
	 */
	var currentEntry: FolderPager? = null
	var content: String = ""
	/**
	 * File target for plain Save (action 101) and the source of the recovery file name; when null,
	 * Save opens the save-as dialog.
	 */
	var pendingEntry: FolderPager? = null
	/**
	 * While true, opening, closing, new document and encoding changes first show the
	 * unsaved-changes dialog.
	 */
	var modified = false
	lateinit var rootView: View
	lateinit var editbarView: View
	var rtl: Boolean = false
	/**
	 * Matched by substring against the encoding list to mark the current choice; newDocument
	 * resets it to "UTF-8".
	 */
	var encoding: String? = null
	var loadItem: MenuItem4? = null
	var saveItem: MenuItem4? = null
	var saveAsItem: MenuItem4? = null
	var recoveryItem: MenuItem4? = null
	var recentItem: MenuItem4? = null
	var searchField: EditText? = null
	var replaceField: EditText? = null
	var caseSensitiveBox: CheckBox? = null
	var matchCountView: TextView? = null
	var matchIndex = 0
	/**
	 * Each runSearchNow raises this counter and hands the new value to its SearchTask, so a later
	 * call always carries a higher number than any earlier task.
	 */
	var searchGeneration = 0
	var newItem: MenuItem4? = null
	val contextMenuHelper = ContextMenuHelper()
	lateinit var hideEditbarItem: MenuItem4
	lateinit var fontItem: MenuItem4
	/**
	 * Callbacks waiting on the page, keyed by the random UUID that runCallback also hands to
	 * ContentPoster.
	 */
	val pendingCallbacks = HashMap<String, EditorAction>()
	/**
	 * Starts at 10, replaced from TEXTEDIT_FONT_SIZE in getView, then stepped by one per menu
	 * action 21 or 22.
	 */
	var fontSize = 10
	/**
	 * Most recent first, at most 10 entries after addRecent, saved as "|"-joined URIs.
	 */
	val recentFiles = ArrayList<FolderPager>()
	val handler = Handler()
	/**
	 * The sentinel "no-session-id" means no recovery file name has been chosen yet; sessionName
	 * fills it on demand and clearSession puts the sentinel back.
	 */
	var sessionId: String = "no-session-id"
	/**
	 * Only the newest text waiting to be written to recovery; earlier values are overwritten and
	 * never written.
	 */
	val pendingText = AtomicReference<String?>(null)
	/**
	 * Guards autosaveScheduled only; recovery file I/O uses the monitor of this object instead, so
	 * scheduling never waits on a write.
	 */
	val lock = Any()
	/**
	 * True while a flush is queued, so a burst of edits queues at most one flush.
	 */
	var autosaveScheduled = false
	/**
	 * Single thread, so recovery flushes never run at the same time as each other.
	 */
	val scheduler = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(1.toByte()))
	var rtlItem: MenuItem4? = null

	/**
	 * Clears the flag before taking the text, so an edit that arrives during the write schedules a
	 * fresh flush instead of being lost. Example: text A is queued, the flush clears the flag and
	 * takes A, text B arrives while A is written, so a second flush later writes B.
	 */
	fun flushRecoveryText() {
		synchronized(lock) {
			autosaveScheduled = false
		}
		// getAndSet empties the slot in one step, so the same text is never written twice; null
		// means nothing new arrived or destroy already cleared it.
		val text = pendingText.getAndSet(null)
		if (text == null) {
			return
		}
		// Same monitor as clearSession and destroy, which delete this file, so a delete never
		// interleaves with a write.
		synchronized(this) {
			try {
				val recoveryFile = FileUtils.createFile(context, "recovery/texteditor", sessionName())
				AppUtils.writeBytes(recoveryFile, text.toByteArray(charset("UTF-8")))
			} catch (e: Exception) {
				FaLog.warn("Cannot keep the text of the editor for a recovery.", e)
			}
		}
	}

	/**
	 * With no label the title reads "<noname> - <app name>"; otherwise only the file-name part of
	 * the label is shown before the app name.
	 */
	fun updateWindowTitle(label: String?) {
		if (window == null) return
		if (label == null) {
			window.setTitle(context.getString(R.string.common_noname) + " - " + context.getString(R.string.app_textedit))
		} else {
			window.setTitle(FileUtils.fileName(label) + " - " + context.getString(R.string.app_textedit))
		}
	}

	/**
	 * SRC_IN keeps the bitmap's shape and replaces its colour with the theme accent; alpha (0 to
	 * 255) then sets how faint the result is.
	 */
	fun createTintedDrawable(source: Bitmap, alpha: Int, iconSize: Int): TintedDrawable {
		val res = context.resources
		val drawable = TintedDrawable(source, iconSize, res)
		drawable.colorFilter = PorterDuffColorFilter(getTheme().appAccent, PorterDuff.Mode.SRC_IN)
		drawable.alpha = alpha
		return drawable
	}

	/**
	 * Both bars follow the search bar's current visibility so they always show or hide together;
	 * if the layout lacks either view nothing happens.
	 */
	fun toggleSearchBar() {
		val searchBar = rootView.findViewById<View>(R.id.browser_search_bar) ?: return
		val replaceBar = rootView.findViewById<View>(R.id.app60_replace_bar) ?: return
		if (searchBar.visibility == View.VISIBLE) {
			searchBar.visibility = View.GONE
			replaceBar.visibility = View.GONE
		} else {
			searchBar.visibility = View.VISIBLE
			replaceBar.visibility = View.VISIBLE
			searchField?.requestFocus()
		}
	}

	/**
	 * The counter rises even for an empty needle; in that case the match count is hidden and no
	 * task starts.
	 */
	fun runSearchNow() {
		val needle = searchField?.text?.toString() ?: ""
		val generation = ++searchGeneration
		if (needle.isEmpty()) {
			matchCountView?.visibility = View.GONE
			return
		}
		val caseSensitive = caseSensitiveBox?.isChecked ?: false
		// The search runs on a new thread over the String held in content when the call is made.
		Thread(SearchTask(this, content, needle, caseSensitive, generation)).start()
	}

	fun sendCommand(command: Int) {
		// View.post queues the command on the UI thread, where the WebView must be used.
		webView.post(EditorCommandRunnable(this, command, 0.toByte()))
	}

	fun loadContent(str: String, runEditor: Boolean) {
		webView.post(EditorMessageTask(1.toByte(), str, this, runEditor))
	}

	/**
	 * Builds the window's view and wires the editor, search bar, recovery hint and recent list; it
	 * also restores the font size and RTL flag saved by processContextMenu.
	 */
	override fun getView(): View {

		fontSize = Preferences.get(context, "General").getInt("TEXTEDIT_FONT_SIZE", 10)
		rtl = Preferences.get(context, "General").getBoolean("TEXTEDIT_RTL", false)
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		rootView = inflater.inflate(R.layout.app_60_texteditor, null)
		editbarView = rootView.findViewById(R.id.app24_editbar)
		webView = rootView.findViewById<View>(R.id.app24_ww) as WebView
		// JavaScript is enabled and the bridge added before loadUrl, since a WebView makes an
		// added interface visible to the page only from the next page load on.
		webView.settings.javaScriptEnabled = true
		webView.addJavascriptInterface(SaverBridge(this), "saver")
		webView.loadUrl("file:///android_asset/note/note_editor.html")

		// The whole search and replace wiring is skipped when the layout has no search field.
		val searchBar = rootView.findViewById<View>(R.id.browser_search_field) as EditText?
		if (searchBar != null) {
			val searchClear = rootView.findViewById<View>(R.id.browser_search_clear)
			val searchClose = rootView.findViewById<View>(R.id.browser_search_close)
			val searchPrev = rootView.findViewById<View>(R.id.browser_search_prev)
			val searchNext = rootView.findViewById<View>(R.id.browser_search_next)
			val searchCount = rootView.findViewById<TextView>(R.id.browser_search_count)
			val replaceField = rootView.findViewById<EditText>(R.id.app60_replace_field)
			val caseSensitive = rootView.findViewById<CheckBox>(R.id.app60_case_sensitive)
			val replaceButton = rootView.findViewById<View>(R.id.app60_replace_btn)
			val replaceAllButton = rootView.findViewById<View>(R.id.app60_replace_all_btn)

			this.searchField = searchBar
			this.replaceField = replaceField
			this.caseSensitiveBox = caseSensitive
			this.matchCountView = searchCount

			// Zeroing the minimum sizes and the top and bottom padding lets the checkbox shrink to
			// the height of its smaller text.
			caseSensitive.setMinHeight(0)
			caseSensitive.setMinWidth(0)
			caseSensitive.setMinimumHeight(0)
			caseSensitive.setMinimumWidth(0)
			caseSensitive.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTheme().fontSizeSmaller.toFloat())
			caseSensitive.setPadding(caseSensitive.paddingLeft, 0, caseSensitive.paddingRight, 0)
			val checkMark = context.resources.getDrawable(R.drawable.icon_tick) as BitmapDrawable
			val srcBitmap = checkMark.bitmap
			ThemeStyler.initDensity(context)
			// 19 density-independent units turned into pixels, e.g. a density of 2.0 gives 38
			// pixels.
			val iconSize = (ThemeStyler.density * 19f).toInt()
			// The same tick bitmap serves both states: faint at alpha 80 when unchecked, opaque at
			// 255 when checked.
			val uncheckedDrawable = createTintedDrawable(srcBitmap, 80, iconSize)
			val checkedDrawable = createTintedDrawable(srcBitmap, 255, iconSize)
			val selector = ThemeStyler.createCheckedStateDrawable(uncheckedDrawable, checkedDrawable)
			caseSensitive.buttonDrawable = selector

			searchPrev.visibility = View.GONE
			searchNext.visibility = View.GONE

			searchClear.setOnClickListener { searchBar.setText("") }
			searchClose.setOnClickListener(ActionClickListener2(this, 1.toByte()))

			searchBar.addTextChangedListener(FilterTextWatcher(14.toByte(), this))
			caseSensitive.setOnCheckedChangeListener(ToggleListener(0.toByte(), this))

			replaceButton.setOnClickListener(ActionClickListener2(this, 2.toByte()))
			replaceAllButton.setOnClickListener(ActionClickListener2(this, 3.toByte()))
		}
		webView.setWebChromeClient(WebBridgeChromeClient(this, 2.toByte()))
		contextMenuHelper.webView = webView
		// A freshly built view starts unmodified.
		modified = false

		contextMenuHelper.editListener = MultiAdapter(16.toByte(), this)

		val hideEditbar = Preferences.get(context, "General").getBoolean("TEXTEDIT_HIDE_EDITBAR", false)
		if (hideEditbar) {
			editbarView.visibility = View.GONE
		}
		MediaSessionHolder(context, rootView, CallbackAdapter(14.toByte(), this)).bindEditorButtons()
		// The recovery button shows whenever the recovery folder holds any file, including ones
		// left by earlier sessions.
		val hasRecovery = hasRecovery()
		if (hasRecovery)
		{
			val warning = rootView.findViewById<Button>(R.id.app24_recovery_available)
			warning.visibility = View.VISIBLE
			warning.setOnClickListener(ActionClickListener2(this, 0.toByte()))
		} else {
			rootView.findViewById<Button>(R.id.app24_recovery_available).visibility = View.GONE
		}
		recentFiles.clear()
		// The stored string is the "|"-joined URI list written by addRecent, so the parsed order
		// stays most recent first.
		val raw = Preferences.get(context, "General").getString("TEXTEDIT_RECENTS", "")
		val parts = raw?.split("|")
		var parsed: ArrayList<FolderPager>? = null
		if (parts != null) {
			parsed = ArrayList()
			for (part in parts) {
				val entry = PathResolver.resolve(context, part)
				// Entries whose file no longer has a name are skipped
				if (!entry.current.name.isBlank()) {
					parsed.add(entry)
				}
			}
		}
		recentFiles.addAll(parsed!!)
		return rootView
	}

	/**
	 * Loading is asynchronous: startLoading hands the flags and onComplete to a ReloadListener
	 * instead of returning the text.
	 */
	fun loadFile(file: FolderPager, showErrors: Boolean, underscoreEnd: Boolean, onComplete: (() -> (Unit))?) {
		FaLog.info("LOAD PATH: {}", file.current.uri)
		file.startLoading(ReloadListener(this, file, onComplete, showErrors, underscoreEnd))
	}

    /**
     * With forceConfirm and unsaved changes the unsaved-changes dialog comes first; otherwise the
     * folder picker opens at once.
     */
    fun promptOpen(forceConfirm: Boolean) {
        if (forceConfirm && modified) {
            val dialog = BookmarkDialogBuilder(context, this, 1.toByte())
            dialog.setTitle(context.getString(R.string.app_textedit_unsaved_title))
            dialog.message = context.getString(R.string.app_textedit_unsaved_text)
            dialog.listener = ResultDispatcher2(this, 0.toByte())
            dialog.show()
            return
        }
        val dialog = FolderDialog(Objects.requireNonNull(context), this)
        dialog.setTitle(context.getString(R.string.app_textedit))
        dialog.listener = ResultDispatcher2(this, 1.toByte())
        dialog.show()
    }

	override fun destroy() {
		try {
			// shutdownNow drops the queued flush and interrupts a running one, so no later write
			// can recreate the file deleted below.
			scheduler.shutdownNow()
		} catch (e: Exception) {
			// ignore
		}
		pendingText.set(null)
		// Takes the same monitor as flushRecoveryText, so a write already in progress finishes
		// before the delete, and a clean close leaves no recovery file.
		synchronized(this) {
			try {
				val recoveryFile = FileUtils.createFile(context, "recovery/texteditor", sessionName())
				recoveryFile.delete()
			} catch (e: Exception) {
				// ignore
			}
		}
		val view = webView
		try {
			// Calls WebView.onPause, a method with no arguments, through reflection; any failure
			// is only printed.
			val c = Class.forName("android.webkit.WebView")
			val m = c.getMethod("onPause", *arrayOfNulls<Class<*>>(0))
			m.invoke(view, *arrayOfNulls<Any>(0))
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Returns false while there are unsaved changes and leaves the decision to the dialog's
	 * listener.
	 */
	override fun canClose(): Boolean {
		if (modified) {
			val dialog = BookmarkDialogBuilder(context, this, 1.toByte())
			dialog.setTitle(context.getString(R.string.app_textedit_unsaved_title))
			dialog.message = context.getString(R.string.app_textedit_unsaved_text)
			dialog.listener = ResultDispatcher2(this, 7.toByte())
			dialog.show()
			return false
		}
		return true
	}

	override fun getSettings(): WindowSettings {
		return WindowSettings(300, 340, true)
	}

	/**
	 * contextMenuHelper gets the first chance; if it handles the item nothing else runs, otherwise
	 * the action number picks the branch set up in getContextMenu.
	 */
	override fun processContextMenu(menu: MenuItem4) {
		if (contextMenuHelper.onMenuItemClick(menu)) {
			return
		}

		if (menu.action == 107) {
			webView.post(EditorSwitchRunnable(this, menu.checked, 0.toByte()))
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putBoolean("TEXTEDIT_WRAP", menu.checked)
			editor.save(false)
		}
		if (menu.action == 111) {
			webView.post(EditorSwitchRunnable(this, menu.checked, 2.toByte()))
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putBoolean("TEXTEDIT_LINE_NUMBERS", menu.checked)
			editor.save(false)
		}
		if (menu.action == 40) {
			// Monospace is the default; the title is set to the font that is in use after the
			// toggle, matching how getContextMenu labels it.
			val oldState = Preferences.get(context, "General").getBoolean("TEXTEDIT_FONT_MONOSPACE", true)
			val state = !oldState

			if (!oldState) {
				fontItem.title = context.getString(R.string.app_notes_font_monospace)
			} else {
				fontItem.title = context.getString(R.string.app_notes_font_normal)
			}

			webView.post(EditorSwitchRunnable(this, state, 1.toByte()))
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putBoolean("TEXTEDIT_FONT_MONOSPACE", state)
			editor.save(false)
		}

		if (menu.action == 100) {
			newDocument(true)
		}
		if (menu.action == 101) {
            // Save writes straight to pendingEntry on a background thread; with no target it falls
            // back to save-as.
            val entry = pendingEntry
            if (entry == null) {
				showSaveAsDialog()
            } else {
				Thread(TaskDispatcher(entry, Dispatcher(this, entry, 7.toByte()), 3.toByte())).start()
			}
		}
		if (menu.action == 103) {
			promptOpen(true)
		}
		if (menu.action == 102) {
			showSaveAsDialog()
		}

		if (menu.action == 105) {
			showRecovery()
		}

		if (menu.action == 106) {
			try {
				val files = ArrayList<ListItem>()
				for (curr in recentFiles) {
				    // Each list item carries the file URI, which identifies the chosen entry.
				    files.add(ListItem(curr.current.uri.toString(), curr.current.name, R.drawable.file_file))
				}
				val dialog = ListDialog(context, this, files)
				dialog.setTitle(context.getString(R.string.app_textedit_recent_files))
				dialog.listener = ResultDispatcher2(this, 6.toByte())
				dialog.show()
			} catch (e: Exception) {
				// ignore
			}
		}

		if (menu.action == 104) {
			val selected = encoding
			val encodings = listOf(
				"UTF-8" to "UTF-8",
				"windows-1250" to "Windows Eastern European",
				"windows-1251" to "Windows Cyrillic",
				"windows-1252" to "Windows Latin-1",
				"windows-1253" to "Windows Greek",
				"windows-1254" to "Windows Turkish",
				"windows-1257" to "Windows Baltic",
				"ISO-8859-1" to "Latin 1",
				"ISO-8859-2" to "Latin 2",
				"ISO-8859-4" to "Latin 4",
				"ISO-8859-5" to "Latin/Cyrillic",
				"ISO-8859-7" to "Latin/Greek",
				"ISO-8859-9" to "Latin 5",
				"ISO-8859-13" to "Latin 7",
				"ISO-8859-15" to "Latin 9",
				"KOI8-R" to "KOI8 Russian",
				"KOI8-U" to "KOI8 Ukrainian",
				"US-ASCII" to "US ASCII",
				"UTF-16" to "UTF-16",
				"UTF-16BE" to "UTF-16BE",
				"UTF-16LE" to "UTF-16LE",
				"UTF-32" to "UTF-32",
				"UTF-32BE" to "UTF-32BE",
				"UTF-32LE" to "UTF-32LE"
			)
			val items = ArrayList<ListItem>()
			for ((charset, label) in encodings) {
				// Any charset whose name contains the current encoding is marked with -10 instead
				// of -1; e.g. with encoding "UTF-16" the entries UTF-16, UTF-16BE and UTF-16LE are
				// all marked.
				val color = if (selected != null && charset.contains(selected)) -10 else -1
				items.add(ListItem(charset, label, color))
			}
			// With unsaved changes the confirmation dialog is shown first and receives the
			// prepared list.
			if (modified) {
				val dialog = BookmarkDialogBuilder(context, this, 1.toByte())
				dialog.setTitle(context.getString(R.string.app_textedit_unsaved_title))
				dialog.message = context.getString(R.string.app_textedit_unsaved_text)
				dialog.listener = CallbackDispatcher(this, items, 15.toByte())
				dialog.show()
			} else {
				val dialog = ListDialog(context, this, items)
				dialog.setTitle(context.getString(R.string.app_pdf_encoding))
				dialog.listener = ResultDispatcher2(this, 3.toByte())
				dialog.show()
			}
		}

	    if (menu.action == 108) {
	    	toggleSearchBar()
	    }

		if (menu.action == 109) {
			val dialog = PromptDialog(context, this)
			dialog.setTitle(context.getString(R.string.app_textedit_goto_line))
			dialog.message = context.getString(R.string.app_textedit_goto_line_hint)
			dialog.listener = ResultDispatcher2(this, 4.toByte())
			dialog.show()
        }

		if (menu.action == 31) {
			sendCommand(0x0A)
		}

		if (menu.action == 32) {
			sendCommand(0x0B)
		}

		if (menu.action == 21) {
			// The font size change is applied in the page and saved; putInt takes the value before
			// the key here.
			fontSize++
			webView.post(EditorCommandRunnable(this, fontSize, 1.toByte()))
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putInt(fontSize, "TEXTEDIT_FONT_SIZE")
			editor.save(false)
		}

		if (menu.action == 22) {
			fontSize--
			webView.post(EditorCommandRunnable(this, fontSize, 1.toByte()))
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putInt(fontSize, "TEXTEDIT_FONT_SIZE")
			editor.save(false)
		}

		if (menu.action == 99) {
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putBoolean("TEXTEDIT_RTL", menu.checked)
			editor.save(false)
			// The field is updated too, so later reads of rtl match the saved preference.
			rtl = menu.checked
			webView.post(EditorSwitchRunnable(this, rtl, 3.toByte()))
		}

		if (menu.action == 11) {
			val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			try {
				// Copies the String held in content, not text read from the WebView at this
				// moment.
				clipboard.setText(content)
				Toast.makeText(context, context.getString(R.string.common_copied), Toast.LENGTH_SHORT).show()
			} catch (e: Exception) {
				FaLog.warn("Cannot copy data from browser.", e)
			}
		}

		if (menu.action == 13) {
			val preferences = Preferences.get(context, "General")
			val editor = PreferencesEditor(preferences)
			editor.putBoolean("TEXTEDIT_HIDE_EDITBAR", menu.checked)
			editor.save(false)
			editbarView.visibility = if (menu.checked) View.GONE else View.VISIBLE
		}

		if (menu.action == 0) {
			// Share (action 0) and statistics (action 110) both go through runCallback.
			runCallback(EditorAction(this, 0.toByte()))
		}

		if (menu.action == 110) {
			runCallback(EditorAction(this, 1.toByte()))
		}

	}

    /**
     * Builds fresh menu items on each call and keeps references to those that processContextMenu
     * and other methods need later.
     */
    override fun getContextMenu(): WindowMenuAdapter {
		val menu = WindowMenuAdapter(context, this, true)
		newItem = MenuItem4(56, context.getString(R.string.app_paint_new))
		newItem!!.action = 100
		loadItem = MenuItem4(58, context.getString(R.string.app_paint_load))
		loadItem!!.action = 103
		saveItem = MenuItem4(57, context.getString(R.string.app_paint_save))
		saveItem!!.action = 101
		saveAsItem = MenuItem4(57, context.getString(R.string.app_paint_save_as))
		saveAsItem!!.action = 102
		recoveryItem = MenuItem4(15, context.getString(R.string.app_textedit_recovery))
		recoveryItem!!.action = 105
		recentItem = MenuItem4(20, context.getString(R.string.app_textedit_recent_files))
		recentItem!!.action = 106
		fontItem = MenuItem4(34, context.getString(R.string.app_notes_font_normal))
		fontItem.action = 40

		// Recovery is disabled when the recovery folder has no files, and recent files when the
		// list is empty.
		recoveryItem!!.disabled = !hasRecovery()
		recentItem!!.disabled = recentFiles.isEmpty()
		menu.addItem(newItem)
		menu.addItem(loadItem)
		menu.addItem(saveItem)
		menu.addItem(saveAsItem)
		menu.addItem(recentItem)
		menu.addItem(recoveryItem)

		// editModule is the same object as menu, so items added to its list land in the same menu
		// as those added by addItem.
		val editModule = menu

		val undoItem = MenuItem4(54, context.getString(R.string.app_notes_undo))
		undoItem.action = 31
		undoItem.menu = editModule
		editModule.items.add(undoItem)

		val redoItem = MenuItem4(55, context.getString(R.string.app_notes_redo))
		redoItem.action = 32
		redoItem.menu = editModule
		editModule.items.add(redoItem)

		val copyAllItem = MenuItem4(17, context.getString(R.string.common_copy_all))
		copyAllItem.action = 11
		copyAllItem.menu = editModule
		editModule.items.add(copyAllItem)

		val findReplaceItem = MenuItem4(22, context.getString(R.string.app_textedit_find_replace))
		findReplaceItem.action = 108
		findReplaceItem.menu = editModule
		editModule.items.add(findReplaceItem)

		val gotoLineItem = MenuItem4(59, context.getString(R.string.app_textedit_goto_line))
		gotoLineItem.action = 109
		gotoLineItem.menu = editModule
		editModule.items.add(gotoLineItem)

		val statisticsItem = MenuItem4(38, context.getString(R.string.app_texteditor_statistics))
		statisticsItem.action = 110
		statisticsItem.menu = editModule
		editModule.items.add(statisticsItem)

		// The helper's own edit entries are placed after the statistics item and before the font
		// item.
		contextMenuHelper.populateMenu(context, editModule, true, true)

		menu.addItem(fontItem)

		val increaseItem = MenuItem4(34, context.getString(R.string.app_notes_increase_font))
		increaseItem.action = 21
		increaseItem.menu = editModule
		editModule.items.add(increaseItem)

		val decreaseItem = MenuItem4(34, context.getString(R.string.app_notes_decrease_font))
		decreaseItem.action = 22
		decreaseItem.menu = editModule
		editModule.items.add(decreaseItem)

		val encodingItem = MenuItem4(61, context.getString(R.string.app_pdf_encoding))
		encodingItem.action = 104
		encodingItem.menu = editModule
		editModule.items.add(encodingItem)

		val wrapItem = MenuItem4(7, context.getString(R.string.app_pdf_wrapping))
		wrapItem.action = 107
		wrapItem.checked = Preferences.get(context, "General").getBoolean("TEXTEDIT_WRAP", false)
		wrapItem.menu = editModule
		editModule.items.add(wrapItem)

		val lineNumbersItem = MenuItem4(7, context.getString(R.string.app_textedit_line_numbers))
		lineNumbersItem.action = 111
		lineNumbersItem.checked = Preferences.get(context, "General").getBoolean("TEXTEDIT_LINE_NUMBERS", true)
		lineNumbersItem.menu = editModule
		editModule.items.add(lineNumbersItem)

		val rtlItem = MenuItem4(7, context.getString(R.string.app_notes_rtl))
		rtlItem.action = 99
		rtlItem.checked = Preferences.get(context, "General").getBoolean("TEXTEDIT_RTL", false)
		this.rtlItem = rtlItem
		rtlItem.menu = editModule
		editModule.items.add(rtlItem)

		val editbarItem = MenuItem4(7, context.getString(R.string.app_notes_hide_editbar))
		editbarItem.action = 13
		hideEditbarItem = editbarItem
		editbarItem.menu = editModule
		editModule.items.add(editbarItem)

		val shareItem = MenuItem4(5, context.getString(R.string.common_share))
		shareItem.action = 0
		shareItem.menu = editModule
		editModule.items.add(shareItem)

		// Checked states and the font label are read from the saved preferences, so the menu
		// matches what getView and processContextMenu applied.
		hideEditbarItem.checked = Preferences.get(context, "General").getBoolean("TEXTEDIT_HIDE_EDITBAR", false)
		val useMonospaceFont = Preferences.get(context, "General").getBoolean("TEXTEDIT_FONT_MONOSPACE", true)
		if (useMonospaceFont) {
			fontItem.title = context.getString(R.string.app_notes_font_monospace)
		} else {
			fontItem.title = context.getString(R.string.app_notes_font_normal)
		}
		// Runs once, after every item has been added.
		editModule.buildItems()
		return menu
	}

	override fun getCurrentDescription(): String? {
		if (currentEntry != null) {
			return currentEntry!!.current.name
		}
		return null
	}

	/**
	 * A random UUID key lets several requests wait at once without clashing; ContentPoster then
	 * runs on the UI thread carrying that key.
	 */
	fun runCallback(callback: EditorAction) {
		val key = UUID.randomUUID().toString()
		pendingCallbacks.put(key, callback)
		webView.post(ContentPoster(this, key))
	}

	/**
	 * With save and unsaved changes this only shows the confirmation dialog; otherwise it deletes
	 * the session's recovery file, resets all document state, loads empty text into the editor and
	 * notifies ActivesPanel.
	 */
	fun newDocument(save: Boolean) {
		if (save && modified) {
			val dialog = BookmarkDialogBuilder(context, this, 1.toByte())
			dialog.setTitle(context.getString(R.string.app_textedit_unsaved_title))
			dialog.message = context.getString(R.string.app_textedit_unsaved_text)
			dialog.listener = ResultDispatcher2(this, 8.toByte())
			dialog.show()
		} else {
			clearSession()
			currentEntry = null
			content = ""
			modified = false
			context.getString(R.string.common_noname)
			encoding = "UTF-8"
			pendingEntry = null
			updateWindowTitle(null)
			loadContent(content, true)
			ActivesPanel.notifyChanged(true)
		}
	}

	fun pasteFromClipboard() {
		try {
			val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val data = clipboard.getText().toString()
			if (data == null) {
				Toast.makeText(context, R.string.common_clipboard_no_text, Toast.LENGTH_SHORT).show()
			} else {
				// The clipboard text goes to the page on the UI thread; any failure reading the
				// clipboard shows the no-text toast.
				webView.post(ContentPoster(data, this))
			}
		} catch (e: Exception) {
			Toast.makeText(context, R.string.common_clipboard_no_text, Toast.LENGTH_SHORT).show()
		}
	}

	fun showSaveAsDialog() {
		val dialog = FileSaverWindow(Objects.requireNonNull(context), this)
		dialog.setTitle(context.getString(R.string.app_textedit))
		dialog.listener = ResultDispatcher2(this, 2.toByte())
		dialog.show()
	}

	/**
	 * Moves the entry to the front without duplicates and keeps at most 10. Example: [a, b, c]
	 * plus b gives [b, a, c]; an eleventh distinct entry drops the oldest one.
	 */
	fun addRecent(entry: FolderPager) {
		val list = recentFiles
		if (list.contains(entry)) {
			list.remove(entry)
		}
		list.add(0, entry)
		while (list.size > 10) {
			list.removeAt(list.size - 1)
		}
		val preferences = Preferences.get(context, "General")
		val editor = PreferencesEditor(preferences)
		val parts = ArrayList<Any>(list.size)
		for (item in list) {
			parts.add(item.current.uri)
		}
		editor.putString("TEXTEDIT_RECENTS", parts.joinToString("|"))
		editor.save(false)
	}

	/**
	 * Any failure while checking the folder counts as no recovery.
	 */
	fun hasRecovery(): Boolean {
		try {
			val dir = FileUtils.getDocument(context, "recovery/texteditor")
			return dir.exists() && !dir.listFiles().isEmpty()
		} catch (e: Exception) {
			return false
		}
	}

	/**
	 * The file is deleted only if a name was ever assigned; the sentinel is then restored so the
	 * next flush picks a new name.
	 */
	fun clearSession() {
		synchronized(this) {
			if (sessionId != "no-session-id") {
				try {
					val recoveryFile = FileUtils.createFile(context, "recovery/texteditor", sessionName())
					recoveryFile.delete()
				} catch (e: Exception) {
					// ignore
				}
			}
			sessionId = "no-session-id"
		}
	}

	/**
	 * The name is chosen once and kept until clearSession. Example: a pendingEntry URI ending
	 * "My%20Notes.txt" is decoded to "My Notes.txt", giving "My Notes.txt-<seconds>". Without a
	 * file, the text after the last '@' in toString() is used with the seconds; with no '/' or '@'
	 * the name is just the current milliseconds.
	 */
	fun sessionName(): String {
		if (sessionId == "no-session-id") {
			val entry = pendingEntry
			if (entry != null) {
				var uri = entry.current.uri.toString()
				if (uri.contains("%")) {
					try {
						uri = URLDecoder.decode(uri, "UTF-8")
					} catch (e: Exception) {
						// ignore
					}
				}
				val index = uri.lastIndexOf('/')
				sessionId = if (index != -1) {
					uri.substring(index + 1) + "-" + (System.currentTimeMillis() / 1000)
				} else {
					System.currentTimeMillis().toString()
				}
			} else {
				val classPart = this.toString()
				val index = classPart.lastIndexOf('@')
				sessionId = if (index != -1) {
					this.toString().substring(index + 1) + "-" + (System.currentTimeMillis() / 1000)
				} else {
					System.currentTimeMillis().toString()
				}
			}
		}
		return sessionId
	}

	/**
	 * Hides the hint button, lists every recovery file with id "recovery/texteditor/<name>", then
	 * adds a final "system::clear" item; any failure means no dialog opens.
	 */
	fun showRecovery() {
		try {
			val hint = rootView
			hint.findViewById<Button>(R.id.app24_recovery_available).visibility = View.GONE
			val files = ArrayList<ListItem>()
			val dirFile = FileUtils.getDocument(context, "recovery/texteditor")
			if (dirFile.exists()) {
				for (f in dirFile.listFiles()) {
				    files.add(ListItem("recovery/texteditor/" + f.name, f.name, R.drawable.file_file))
				}
			}
			files.add(ListItem("system::clear", context.getString(R.string.common_delete_all), R.drawable.icon_cancel))
			val dialog = ListDialog(context, this, files)
			dialog.setTitle(context.getString(R.string.app_textedit_recovery))
			dialog.listener = CallbackDispatcher(dirFile, this, 14.toByte())
			dialog.show()
		} catch (e: Exception) {
			// ignore
		}
	}

	// Keeps only the latest text and writes it to the recovery file after a short delay
	fun scheduleRecovery(text: String) {
		// Set before checking the flag, so a flush already queued writes this newest text.
		// Example: calls at 0, 0.5 and 1.5 seconds give one flush about 2 seconds after the first
		// call, writing the last text.
		pendingText.set(text)
		synchronized(lock) {
			if (!autosaveScheduled) {
				autosaveScheduled = true
				try {
					scheduler.schedule(SaveTask(this, 1.toByte()), 2000L, TimeUnit.MILLISECONDS)
				} catch (e: Exception) {
					// If the executor refuses the task, as it does after shutdownNow, the text is
					// written at once on the calling thread; the nested lock is allowed because
					// Java monitors are reentrant.
					autosaveScheduled = false
					flushRecoveryText()
				}
			}
		}
	}

	companion object {
		@JvmStatic
		fun createLiteralPattern(pattern: String, caseSensitive: Boolean): Pattern {
			if (caseSensitive) {
				return Pattern.compile(Pattern.quote(pattern))
			}
			return Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE)
		}
	}

}
