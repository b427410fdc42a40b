package unnamed

import android.view.View

/**
 * The options of one file browser (FileBrowser): which files it shows, where it is hosted, the key
 * its settings are stored under and the listeners it reports to. Nothing to do with ads; callers
 * also call it OptionsBuilder or FileBrowserOptions. A MultiKindHolder from create() carries one as
 * its value while it is being set up (setDetails, markReady).
 */
class AdState {
    /** The kinds of file listed; ALL lists every file. */
    @JvmField var pickerMode: PickerMode = PickerMode.ALL
    @JvmField var showHidden = false
    @JvmField var showAll = false
    /** 1: single location, 3: file manager panel (saved file paths are checked against the roots). */
    @JvmField var mode = 0
    @JvmField var external = false
    @JvmField var ready = false

    /** The file-manager window hosting the browser as a panel, or null. */
    @JvmField var panel: AppWindow? = null
    /** The window a save dialog belongs to (shows the save-name panel), or null. */
    @JvmField var window: AppWindow? = null
    @JvmField var browser: FileBrowser? = null
    /** The other panel of a two-panel file manager. */
    @JvmField var sibling: FileBrowser? = null
    @JvmField var panelMenu: View? = null
    @JvmField var anchorView: View? = null
    /** Shares one BookmarkManager (primary) between the browsers of one window (secondary). */
    @JvmField var holder: MediaSessionHolder? = null
    @JvmField var roots: List<*>? = null

    /** Settings are stored under this key ("FILEMGR_HIDDEN", ...); null keeps nothing. */
    @JvmField var prefKey: String? = null
    @JvmField var closeOption = true
    @JvmField var filterEnabled = true
    @JvmField var keepOpen = true
    @JvmField var reloadListener: ReloadListener? = null
    /** Given the file picked in the list. */
    @JvmField var selectListener: ValueListener? = null
    /** Given the file chosen with the save button. */
    @JvmField var saveCallback: ValueListener? = null
    @JvmField var setup: Any? = null
    @JvmField var crashHandler: Any? = null
    @JvmField var alertListener: Any? = null
    @JvmField var confirmListener: Any? = null
    /** Media choosers: how many files may be checked, what closes the chooser (MultiAdapter), told of opening one. */
    @JvmField var maxChecked = 0
    @JvmField var onCountChanged: Any? = null
    @JvmField var onLaunchStream: Any? = null
    /** Told of a file clicked in the list with its matched types (a chooser opens it, the save dialog's name field takes its name); what gives the text saved. */
    @JvmField var callback: ResultCallback4? = null
    @JvmField var contentCallback: Any? = null
    /** Pickers: told null when the pick is cancelled. */
    @JvmField var cancelListener: ValueListener? = null

    /** Told when the browser shows another location or list. */
    fun interface ReloadListener {
        fun refresh()
    }

    companion object {
        /** A holder whose value is a new AdState, set up with setDetails and markReady. */
        @JvmStatic
        fun create(): MultiKindHolder = MultiKindHolder(0.toByte(), AdState())
    }
}
