/*
 * Builds and drives a file-browsing view whose layout and options depend on the shared AdState it
 * is given (panel, window, panelMenu, prefKey, mode). createView inflates the layout once, reads
 * per-prefKey preferences and queues the first load. Moving to a folder runs navigateTo, then
 * loadPath, then loader.load with a FileListLoadListener; setupAdapter instead switches to the
 * list of storage locations, which is what adapterSet tracks. buildContextMenu and
 * onMenuItemSelected turn that state into menu items and persist toggles back into the
 * preferences. createView must run first, because rootView and prefs are lateinit and most other
 * methods touch them or listView.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import java.io.File

/**
 * Constructing a browser also registers it as config.browser, so each AdState refers to the most
 * recently built browser.
 */
class FileBrowser(
    val context: Context,
    val host: AppWindow,
    val config: AdState
) {

    /**
     * Shared with the BookmarkManager built in init, and used for every folder load, path restore
     * and list rebuild below.
     */
    val loader: FileLoader
    val bookmarks: BookmarkManager

    val inflater: LayoutInflater
    /**
     * Set only by createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    var listView: ListView? = null
    /**
     * Found only when config.window is non-null, so it stays null in other modes.
     */
    var saveNameField: EditText? = null
    var filterField: EditText? = null

    /**
     * Null while the location list is shown (setupAdapter clears it) or before anything has
     * loaded; getCurrentTitle then falls back to the storage string.
     */
    var currentLocation: FileDirectory? = null
    var previousLocation: FileDirectory? = null
    /**
     * When null, onMenuItemSelected returns at once, so even the preference toggles are ignored.
     */
    var locations: List<FileDirectory>? = null
    /**
     * Both sort values are restored from stored enum ordinals in createView and fall back to NAME
     * and ASC.
     */
    var sortField = SortField.NAME
    var sortDirection = SortDirection.ASC
    var showHidden = false
    var showFilter = false
    var rememberPath = false
    var showAllFiles = false
    var closeAfterSelection = false
    /**
     * True while the location list is shown instead of a folder. setupAdapter sets it and
     * navigateTo clears it.
     */
    var adapterSet = false

    var selection: FileListAdapter? = null
    lateinit var prefs: Preferences
    /**
     * Raised by beginLoading and lowered by endLoading; any value above zero shows the progress
     * overlay.
     */
    var loadingCount = 0

    init {
        loader = FileLoader(context, host, config)
        // The BookmarkManager is shared through config.holder.primary. The first browser with a
        // holder creates it from the context of holder.secondary and stores it, and later browsers
        // reuse it. Without a holder, each browser gets its own manager. A primary of another type
        // makes the cast throw, and a null secondary context makes the !! throw.
        bookmarks = config.holder.let {
            if (it == null) {
                BookmarkManager(context, loader)
            } else {
                val existing = it.primary as BookmarkManager?
                if (existing != null) {
                    existing
                } else {
                    val manager = BookmarkManager((it.secondary as FileManagerPanelApp).context!!, loader)
                    it.primary = manager
                    manager
                }
            }
        }

        config.browser = this
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Idempotent: later calls return the cached rootView without reading preferences or adding
     * listeners again.
     */
    fun createView(): View {
        return if (this::rootView.isInitialized) {
            rootView
        } else {
            rootView = inflater.inflate(R.layout.app_20_filemgr_main, null)
            listView = rootView.findViewById(R.id.app20_list)
            listView?.setItemsCanFocus(true)
            // the numeric argument of the listeners selects the action they perform
            if (config.panel != null) {
                rootView.findViewById<View>(R.id.app20_panel_menu).setVisibility(View.VISIBLE)
                rootView.findViewById<View>(R.id.app20_panel_menu_divider).setVisibility(View.VISIBLE)
                rootView.findViewById<View>(R.id.app20_multiselect).visibility = View.GONE
                rootView.findViewById<View>(R.id.app20_panel_cancel).setOnClickListener(ActionClickListener8(this, 0))
                rootView.findViewById<View>(R.id.app20_panel_copy).setOnClickListener(ActionClickListener8(this, 1))
                rootView.findViewById<View>(R.id.app20_panel_move).setOnClickListener(ActionClickListener8(this, 2))
                rootView.findViewById<View>(R.id.app20_panel_delete).setOnClickListener(ActionClickListener8(this, 3))
            } else {
                rootView.findViewById<View>(R.id.app20_panel_menu).visibility = View.GONE
                rootView.findViewById<View>(R.id.app20_panel_menu_divider).visibility = View.GONE
                rootView.findViewById<View>(R.id.app20_multiselect).visibility = View.GONE

                if (config.panelMenu != null) {
                    val container = rootView.findViewById<View>(R.id.app20_panel_menu)
                    container.visibility = View.VISIBLE
                    rootView.findViewById<View>(R.id.app20_panel_menu_divider).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<View>(R.id.app20_panel_menu).visibility = View.GONE
                    rootView.findViewById<View>(R.id.app20_panel_menu_divider).visibility = View.GONE
                }
            }

            // prefs is initialised here, so restorePath and the menu handlers that save toggles
            // only work after createView.
            prefs = Preferences.get(context, "General")

            // Without a prefKey these flags keep their field defaults, and the menu never offers
            // the options that would change them.
            if (config.prefKey != null) {
                rememberPath = prefs.getBoolean("${config.prefKey}_REMEMBER", true)
                showHidden = prefs.getBoolean("${config.prefKey}_HIDDEN", false)
                showAllFiles = prefs.getBoolean("${config.prefKey}_ALL_FILES", false)
                closeAfterSelection = prefs.getBoolean("${config.prefKey}_CLOSE_AUTO", true)
                showFilter = prefs.getBoolean("${config.prefKey}_FILTER", false)
            }

            // When the AdState offers no close option, a stored false is overridden and selections
            // always close.
            if (!config.closeOption) {
                closeAfterSelection = true
            }

            // Copies the flags into config; onMenuItemSelected updates the same two fields
            // whenever they are toggled.
            config.showHidden = showHidden
            config.showAll = showAllFiles

            // Made visible first and, in window mode only, set again from the stored showFilter a
            // few lines below.
            setFilterPanelVisible(true)

            filterField = rootView.findViewById(R.id.app20_filter)
            filterField?.visibility = View.VISIBLE
            filterField?.addTextChangedListener(FilterTextWatcher(22, this))
            rootView.findViewById<View>(R.id.app20_filter_clear).setOnClickListener(QuickClickListener(this, 0))

            if (config.window != null) {
                rootView.findViewById<View>(R.id.app20_save_panel).visibility = View.VISIBLE
                setFilterPanelVisible(showFilter)
                saveNameField = rootView.findViewById(R.id.app20_save_name)
                AppHelpers.installLongClickListener(saveNameField!!, config.window!!, context)
                // The save button starts disabled; SaveNameWatcher receives rootView along with
                // the field it watches.
                rootView.findViewById<View>(R.id.app20_save_button).isEnabled = false
                rootView.findViewById<View>(R.id.app20_save_button).setOnClickListener(QuickClickListener(this, 3))
                saveNameField?.addTextChangedListener(SaveNameWatcher(this, rootView))
            }

            // The keys have no underscore before SORT, and a null prefKey becomes the text "null"
            // in them. An out-of-range ordinal throws and is ignored. sortField is assigned first,
            // so a bad direction ordinal (for example 7) keeps the newly read field and the
            // default ASC direction.
            try {
                sortField = SortField.values()[prefs.getInt("${config.prefKey}SORT_TYPE", 0)]
                sortDirection = SortDirection.values()[prefs.getInt("${config.prefKey}SORT_DIRECTION", 0)]
            } catch (ignored: Exception) {
                // ignore
            }

            // clearCache and refreshCurrent submit this same task again after resetting the
            // loader.
            loader.submit(MultiAdapter(29, this))
            updatePathText()
            rootView.findViewById<View>(R.id.app20_panel_bookmarks).setOnClickListener(QuickClickListener(this, 1))
            val homeButton = rootView.findViewById<View>(R.id.app20_panel_home)
            // Mode 1 has no home button, so the listener is attached only in the other modes.
            when (config.mode) {
                1 -> homeButton.visibility = View.GONE
                else -> {
                    homeButton.visibility = View.VISIBLE
                    homeButton.setOnClickListener(QuickClickListener(this, 2))
                }
            }
            rootView
        }
    }

    /**
     * A null location is ignored. The listener carries this browser, the requested location and
     * both flags to loader.load, which reports back through it.
     */
    fun loadPath(location: FileDirectory?, refreshPath: Boolean, hideFilterPanel: Boolean) {
        if (location == null) return
        FaLog.info("Replacing path: {}", location)
        val listener = FileListLoadListener()
        listener.fragment = this
        listener.requestedTab = location
        listener.hideFilterPanel = hideFilterPanel
        listener.refreshPath = refreshPath
        loader.load(location, listener)
    }

    /**
     * The old adapterSet is passed as hideFilterPanel, so leaving the location list (true) for a
     * folder passes true and moving between folders passes false. adapterSet is cleared before the
     * load, so a menu built meanwhile enables the folder-only items.
     */
    fun navigateTo(location: FileDirectory?) {
        if (location == null) return
        previousLocation = currentLocation
        val currentAdapterSet = adapterSet
        adapterSet = false

        // While multiselect is visible, the filter panel and bookmarks button keep their current
        // visibility.
        if (rootView.findViewById<View>(R.id.app20_multiselect).visibility != View.VISIBLE) {
            rootView.findViewById<View>(R.id.app20_filter_panel).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.app20_panel_bookmarks).visibility = View.VISIBLE
        }

        currentLocation = location
        loadPath(location, true, currentAdapterSet)
    }

    /**
     * New folder, new file, sort, show hidden and show all files are disabled while adapterSet is
     * true, that is while the location list shows instead of a folder.
     */
    fun buildContextMenu(menu: WindowMenuAdapter) {
        val items = menu.items
        // New folder is offered in panel or window mode, and new file only in panel mode.
        if (config.panel != null || config.window != null) {
            val menuItemNewFolder = MenuItem4(9, context.getString(R.string.app_fileman_mkdir_folder))
            menuItemNewFolder.id = MENU_ID_MKDIR
            menuItemNewFolder.disabled = adapterSet
            menuItemNewFolder.menu = menu
            items.add(menuItemNewFolder)
        }

        if (config.panel != null) {
            val menuItemNewFile = MenuItem4(9, context.getString(R.string.app_fileman_mkdir_file))
            menuItemNewFile.id = MENU_ID_MKFILE
            menuItemNewFile.disabled = adapterSet
            menuItemNewFile.menu = menu
            items.add(menuItemNewFile)
        }

        val refreshItem = MenuItem4(15, context.getString(R.string.app_fileman_refresh))
        refreshItem.id = MENU_ID_REFRESH
        refreshItem.menu = menu
        items.add(refreshItem)

        val sortItem = MenuItem4(23, context.getString(R.string.app_fileman_sort))
        sortItem.id = MENU_ID_SORT
        sortItem.disabled = adapterSet
        sortItem.menu = menu
        items.add(sortItem)

        val openSettings = MenuItem4(7, context.getString(R.string.context_show_hidden))
        openSettings.checked = showHidden
        openSettings.id = MENU_ID_SHOW_HIDDEN
        openSettings.disabled = adapterSet
        openSettings.menu = menu
        items.add(openSettings)

        // Show-all, close-after-selection and remember-path need both a prefKey and filterEnabled;
        // without a prefKey their saved keys would also start with "null".
        if (config.prefKey != null && config.filterEnabled) {
            val openSettings = MenuItem4(7, context.getString(R.string.context_show_all))
            openSettings.checked = showAllFiles
            openSettings.id = MENU_ID_SHOW_ALL_FILES
            openSettings.disabled = adapterSet
            openSettings.menu = menu
            items.add(openSettings)

            if (config.closeOption) {
                val closeAfterOption = MenuItem4(7, context.getString(R.string.app_actives_close_after_selection))
                closeAfterOption.checked = closeAfterSelection
                closeAfterOption.id = MENU_ID_CLOSE_AFTER_SELECTION
                closeAfterOption.menu = menu
                items.add(closeAfterOption)
            }

            val rememberOption = MenuItem4(7, context.getString(R.string.context_remember_path))
            rememberOption.checked = rememberPath
            rememberOption.id = MENU_ID_REMEMBER
            rememberOption.menu = menu
            items.add(rememberOption)
        }

        // The filter toggle exists only in window mode, which is also the only mode where
        // createView applies the saved showFilter.
        if (config.window != null) {
            val filterOption = MenuItem4(7, context.getString(R.string.context_show_filter))
            filterOption.checked = showFilter
            filterOption.id = MENU_ID_FILTER
            filterOption.menu = menu
            items.add(filterOption)
        }

        // Filesystem locations are added with their own ids. onMenuItemSelected matches those ids
        // before it checks most MENU_ID_* constants, so they must not equal any of them. In window
        // mode, read-only locations get a separate item type and are disabled.
        locations?.filter { it.type == LocationType.FILESYSTEM }?.forEach {
            val locationItem = if (config.window != null && it.readOnly) {
                MenuItem4(37, it.displayName)
                        .apply {
                            this.id = it.id
                            disabled = true
                        }
            } else {
                MenuItem4(44, it.displayName)
                        .apply { this.id = it.id }
            }
            locationItem.menu = menu
            items.add(locationItem)
        }
    }

    /**
     * Ids are tested in a fixed order: sort, then location ids, then external storage, then the
     * toggles and actions. The first three return after handling; refresh and the creation dialogs
     * fall through the remaining ifs, which cannot match.
     */
    fun onMenuItemSelected(item: MenuItem4) {
        val locations = locations ?: return
        val c = config

        if (item.id == MENU_ID_SORT) {
            val decor = host.window.rootView
            val desktop = decor.findViewById<View>(R.id.window_settings)
            // Unless config.anchorView is set, the sort popup is anchored to the minimized
            // settings view while the window is minimized, and to the normal one otherwise.
            val nativeDesktop = if (host.window.minimized) decor.findViewById(R.id.window_settings_min) else desktop
            val view = c.anchorView ?: nativeDesktop

            val menu = AnchoredPopupHelper(host, view, ChangeListener(this, 0))

            menu.listener = ChangeListener(this, 2)
            menu.show()
            return
        }

        // Exceptions thrown by navigateTo are swallowed, and the method returns whether or not the
        // navigation started.
        locations.forEach {
            if (item.id == it.id) {
                try {
                    navigateTo(it)
                } catch (ignored: Exception) {
                    // ignore
                }
                return
            }
        }
        if (item.id == MENU_ID_EXTERNAL_STORAGE) {
            try {
                val external = Environment.getExternalStorageDirectory()
                loader.loadTo(external, NavigationCallback(this, 5))
            } catch (ignored: Exception) {
                // ignore
            }
            return
        }

        // Each toggle writes the same key that createView reads, with the new checked state from
        // the item.
        if (item.id == MENU_ID_CLOSE_AFTER_SELECTION) {
            closeAfterSelection = item.checked
            val editor = PreferencesEditor(prefs)
            editor.putBoolean("${c.prefKey}_CLOSE_AUTO", item.checked)
            editor.save(false)
            return
        }

        if (item.id == MENU_ID_SHOW_HIDDEN) {
            showHidden = item.checked
            val editor = PreferencesEditor(prefs)
            editor.putBoolean("${c.prefKey}_HIDDEN", item.checked)
            editor.save(false)
            c.showHidden = showHidden

            // The current folder is reloaded only once the list view exists. loadPath ignores a
            // null currentLocation, so nothing reloads while the location list is shown.
            if (listView != null) {
                loadPath(currentLocation, false, false)
                return
            }
        } else if (item.id == MENU_ID_SHOW_ALL_FILES) {
            showAllFiles = item.checked
            val editor = PreferencesEditor(prefs)
            editor.putBoolean("${c.prefKey}_ALL_FILES", item.checked)
            editor.save(false)
            c.showAll = showAllFiles

            if (listView != null) {
                loadPath(currentLocation, false, false)
                return
            }
        } else if (item.id == MENU_ID_REMEMBER) {
            rememberPath = item.checked

            val editor = PreferencesEditor(prefs)
            editor.putBoolean("${c.prefKey}_REMEMBER", item.checked)
            editor.save(false)
            return
        } else if (item.id == MENU_ID_REFRESH) {
            refreshCurrent()
        }

        // Both creation dialogs need a current folder and prefill the name with the same text as
        // their title.
        if (item.id == MENU_ID_MKDIR) {
            if (currentLocation == null) return
            val pd = ListDialog(context, c.panel)
            pd.setTitle(context.getString(R.string.app_fileman_mkdir_folder))
            pd.defaultText = context.getString(R.string.app_fileman_mkdir_folder)
            pd.listener = NavigationCallback(this, 3)
            pd.show()
        }

        if (item.id == MENU_ID_MKFILE) {
            if (currentLocation == null) return
            val pd = ListDialog(context, c.panel)
            pd.setTitle(context.getString(R.string.app_fileman_mkdir_file))
            pd.defaultText = context.getString(R.string.app_fileman_mkdir_file)
            pd.listener = NavigationCallback(this, 4)
            pd.show()
        }

        // Unlike the other toggles, this one also changes the layout at once.
        if (item.id == MENU_ID_FILTER) {
            showFilter = item.checked
            val editor = PreferencesEditor(prefs)
            editor.putBoolean("${c.prefKey}_FILTER", item.checked)
            editor.save(false)
            setFilterPanelVisible(showFilter)
        }
    }

    fun getCurrentTitle(): String {
        val currentTitle : String
        val current = currentLocation
        if (current == null) {
            currentTitle = context.getString(R.string.menu_storage)
        } else {
            currentTitle = current.displayName
        }
        return currentTitle
    }

    /**
     * Requires listView, so it throws before createView has run. A count of zero or below restores
     * the list to enabled, fully opaque and visible, and hides the spinner.
     */
    fun updateProgress() {
        val listView = listView!!
        fun appDisable() {
            rootView.findViewById<View>(R.id.app20_progress).visibility = View.GONE
            listView.isEnabled = true
            listView.alpha = 1.0f
            listView.visibility = View.VISIBLE
        }

        if (loadingCount > 0) {
            listView.isEnabled = false
            listView.alpha = 0.4f
            rootView.findViewById<View>(R.id.app20_progress).visibility = View.VISIBLE
            listView.visibility = View.VISIBLE
        } else {
            appDisable()
        }
    }

    fun updatePathText() {
        val current = currentLocation

        // Two spaces are appended for read-only locations, and the span replaces the last one with
        // the icon. For "Docs", the text becomes "Docs  " (length 6) and the span covers index 5
        // to 6.
        val nativesb = getCurrentTitle() + (if (current != null && current.readOnly) "  " else "")
        val sb = SpannableStringBuilder(nativesb)
        if (current != null && current.readOnly) {
            val drawable: Drawable = context.resources.getDrawable(R.drawable.icon_read_only).mutate()
            drawable.setColorFilter(host.getTheme().appRedText, PorterDuff.Mode.SRC_IN)
            ThemeStyler.initDensity(context)
            // The icon is a 14 dp square in pixels; a density of 2.0 gives 28 by 28.
            val size = (ThemeStyler.density * 14.0f).toInt()
            ThemeStyler.initDensity(context)
            drawable.setBounds(0, 0, size, (ThemeStyler.density * 14.0f).toInt())
            sb.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), sb.length - 1, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        rootView.findViewById<TextView>(R.id.app20_path_text).text = sb
    }

    /**
     * Switches to the location list. It clears the current location and selection, builds items
     * from locations, hides the filter and empties its text, and shows the storage title.
     * endLoading then lowers loadingCount by one.
     */
    fun setupAdapter() {
        adapterSet = true
        val c = config

        currentLocation = null
        selection = null
        val items = FileItems.build(context, c, locations)
        listView!!.adapter = FileAdapter(context, host, c, inflater, items, ChangeListener(this, 1))

        // INVISIBLE keeps the filter row's space in the layout, while setPathPanelVisible uses
        // GONE and removes the path row entirely.
        rootView.findViewById<View>(R.id.app20_filter_panel).visibility = View.INVISIBLE
        if (filterField != null) filterField?.setText("")

        updatePathText()

        if (c.reloadListener != null) c.reloadListener?.refresh()
        endLoading()
    }

    fun setFilterPanelVisible(visible: Boolean) {
        rootView.findViewById<View>(R.id.app20_filter_panel).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setPathPanelVisible(visible: Boolean) {
        rootView.findViewById<View>(R.id.app20_path_panel).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The labelled run lets any failed check abandon the remembered path and fall through to the
     * defaults below. In mode 1 no checks apply, and any stored path is loaded.
     */
    fun restorePath(restore: Boolean) {
        val c = config
        var external: File? = null
        // a remembered path is only reopened while its location is still available
        run restoring@{
            if (restore) {
                val path = prefs.getString("${c.prefKey}_PATH", null)
                if (path != null) {
                    if (c.mode != 1) {
                        // A fa-custom path is loaded without a check. Any scheme other than the
                        // three tested abandons the remembered path.
                        if (path.startsWith("fa-custom://")) {
                            // custom locations are reopened without a check
                        } else if (path.startsWith("fa-content://")) {
                            // A fa-content path must equal a persisted permission root or lie
                            // below it. The added "/" stops a root ending in "a" from matching a
                            // sibling ending in "ab".
                            val roots = context.contentResolver.persistedUriPermissions
                            if (roots.isEmpty()) return@restoring
                            var found = false
                            for (storage in roots) {
                                val root = "fa-content://${storage.uri}"
                                if (path == root || path.startsWith(root + "/")) {
                                    found = true
                                    break
                                }
                            }
                            if (!found) return@restoring
                        } else if (path.startsWith("fa-file://")) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                if (c.mode != 3) return@restoring
                                val roots = FileItems.listRoots(c.roots)
                                if (roots.isEmpty()) return@restoring
                                var found = false
                                for (file in roots) {
                                    val root = "fa-file://" + file.absolutePath
                                    if (path == root || path.startsWith(root + File.separator)) {
                                        found = true
                                        break
                                    }
                                }
                                if (!found) return@restoring
                            }
                        } else {
                            return@restoring
                        }
                    }
                    loader.loadTo(path, NavigationCallback(this, 0))
                    return
                }
            }
        }

        // Window mode falls back to the public Documents folder if it exists. A failure to resolve
        // it is ignored and leads to the next fallback.
        if (c.window != null) {
            try {
                external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            } catch (ignored: Exception) {
                // ignore
            }

            if (external != null && external.exists()) {
                endLoading()
                loader.loadTo(external, NavigationCallback(this, 5))
                if (c.reloadListener != null) c.reloadListener?.refresh()

                return
            }
        }

        // Outside mode 1 the fallback is the location list. Mode 1 opens the first location, or
        // the filesystem root "/" when there is none.
        if (c.mode != 1) {
            if (c.reloadListener != null) c.reloadListener?.refresh()
            setupAdapter()
        } else {
            if (locations != null && !locations!!.isEmpty()) {
                currentLocation = locations?.get(0)
            }

            if (currentLocation == null) {
                val root = File("/")
                loader.loadTo(root, NavigationCallback(this, 1))
            } else {
                reload()
            }
        }
    }

    /**
     * The listener gets neither flag set, so hideFilterPanel and refreshPath keep whatever
     * defaults FileListLoadListener gives them. The posted runnable runs later on the UI thread,
     * after the current message has finished.
     */
    fun reload() {
        if (config.reloadListener != null) {
            config.reloadListener?.refresh()
        }

        loader.load(currentLocation, FileListLoadListener().apply { fragment = this@FileBrowser; requestedTab = currentLocation })
        rootView.post(RefreshRunnable(this, 3))
    }

    /**
     * Both reset paths drop queued loader callbacks and mark the loader not ready. Only the
     * location list is rebuilt here, while refreshCurrent reopens a folder instead.
     */
    fun clearCache() {
        loader.pendingCallbacks.clear()
        loader.ready = false
        if (!adapterSet) return
        loader.submit(MultiAdapter(29, this))
    }

    fun refreshCurrent() {
        if (adapterSet) {
            loader.pendingCallbacks.clear()
            loader.ready = false
            loader.submit(MultiAdapter(29, this))
        } else {
            // A null currentLocation makes navigateTo return without doing anything.
            navigateTo(currentLocation)
        }
    }

    /**
     * Calls must pair with endLoading; the overlay stays up while the count is above zero.
     */
    fun beginLoading() {
        loadingCount++
        updateProgress()
    }

    fun endLoading() {
        loadingCount--
        updateProgress()
    }

    /**
     * These ids only need to differ from each other and from location ids, which
     * onMenuItemSelected tests before most of them.
     */
    companion object {
        private const val MENU_ID_MKDIR = 7724
        private const val MENU_ID_MKFILE = 7725
        private const val MENU_ID_REFRESH = 7723
        private const val MENU_ID_SORT = 7730
        private const val MENU_ID_SHOW_HIDDEN = 7721
        private const val MENU_ID_SHOW_ALL_FILES = 7728
        private const val MENU_ID_CLOSE_AFTER_SELECTION = 7720
        private const val MENU_ID_REMEMBER = 7722
        private const val MENU_ID_EXTERNAL_STORAGE = 7701
        private const val MENU_ID_FILTER = 7726
    }
}
