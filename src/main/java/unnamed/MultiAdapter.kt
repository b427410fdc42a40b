/*
 * Adapts many callback interfaces onto one class. Each instance carries a kind byte and a target
 * object, and every callback casts target to the type it needs and forwards to it. The
 * one-argument constructor builds its own target from the kind, while the two-argument one takes a
 * given target. A callback called on an instance whose target has another type fails with
 * ClassCastException. onCloseWindow, onWindow, onWebViewReady and onValue further branch on kind
 * and fall back to a default type for unlisted kinds, while nextJobSchedulerId locks on the class
 * so calls through any instance are serialized.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.webkit.JsResult
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.QLViewFile
import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.apps.App25_Notes
import com.selvalix.android.flapps.apps.browser.FaCustomWebView
import com.selvalix.tools.log.FaLog
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ErrorHandlerTarget
import com.microsoft.appcenter.crashes.model.ErrorReport
import java.util.Locale
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import android.util.LruCache
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

/**
 * kind and target are fixed at construction; methods that ignore kind still assume the target type
 * their interface needs.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
class MultiAdapter : ValueListener, ColorListener, MenuPresenter.Callback, ItemAction, ResultCallback4, WebViewCallback, EditActions, FileLoader.LocationsListener, Dispatchable, ActionListener, SwitchChangeListener, NavigationListener, ErrorHandlerTarget, ValueSource, Observer<Any?> {
    /**
     * Selects the target built by the one-argument constructor and the branch taken in methods
     * that switch on it.
     */
    private val kind: Byte
    /**
     * Nullable only as a type; every method casts it to a concrete type before use.
     */
    private val target: Any?
    constructor(type:Byte) : super() {
        kind = type
        if (kind.toInt() == 2) {
            // For kind 2, the node provider is chosen by API level, 26 or newer versus older; the
            // compat provider makes the one for the running level.
            if (Build.VERSION.SDK_INT >= 26) {
                target = AccessibilityNodeProviderCompat().provider
            } else {
                target = AccessibilityNodeProviderCompat().provider
            }
        } else if (kind.toInt() == 4) {
            // The cache limit is a sixteenth of the maximum heap, held between 2 MiB and 8 MiB in
            // value: a 256 MiB heap gives 16 MiB, capped to 8388608; a 64 MiB heap keeps 4194304;
            // a 16 MiB heap rises to 2097152.
            val maxMemory = Runtime.getRuntime().maxMemory()
            val cacheSize = maxMemory / 16
            val sz = if (cacheSize < 2*1024*1024) 2*1024*1024 else if (cacheSize > 8*1024*1024) 8*1024*1024 else cacheSize
            // LruCache is not subclassed here, so sizeOf counts each entry as 1 and the limit acts
            // as an entry count, not a byte count.
            target = LruCache<Any, Any>(sz.toInt())
        } else {
            // Any kind besides 2 and 4 gets a composite of two message info factories, the second
            // being DEFAULT_FACTORY.
            target = CompositeMessageInfoFactory(arrayOf<MessageInfoFactory>(LanguageAndHashUtils.INSTANCE, DEFAULT_FACTORY))
        }

    }
    /**
     * Used when the caller already has the object the callbacks should act on; kind then only
     * picks branches.
     */
    constructor(type:Byte, value:Any?) : super() {
        kind = type
        target = value
    }
    companion object {
        val DEFAULT_FACTORY = ObfuscatedHandlerHolder.featureFlag
    }
    /**
     * Always reports the error as handled.
     */
    override fun isHandled(): Boolean {
        return true
    }
    override fun paste() {
        (target as TextEditorApp).pasteFromClipboard()
    }
    /**
     * Cut is posted to the web view's queue as an EditorAction with code 0, so unlike paste it
     * runs after this call returns.
     */
    override fun cut() {
        (target as TextEditorApp).let { it.webView.post(EditorAction(it,0)) }
    }
    /**
     * Kind 8 closes an image viewer window; kind 7 and every other kind treat target as a media
     * chooser.
     */
    fun onCloseWindow() {
        when (kind.toInt()) {
            8 -> (target as ImageViewerPanel).window.close()
            7 -> (target as MediaChooserPanel).window.close()
            else -> (target as MediaChooserPanel).window.close()
        }
    }
    /**
     * Target supplies a Context whose package name is returned; a null name goes to
     * ErrorReporter2.fail, and null is returned if that call returns.
     */
    override fun get(): Any? {
        val packageName = ((target as ValueSource).get() as Context).packageName
        if (packageName != null) {
            return packageName
        }
        ErrorReporter2.fail("Cannot return null from a non-@Nullable @Provides method")
        return null
    }
    fun onCloseRequested() {
        (target as AdHolder).dispose()
    }
    /**
     * Forwards the report to the Crashes instance held by the wrapped CallbackAdapter.
     */
    override fun setErrorHandler(report: ErrorReport) {
        ((target as CallbackAdapter).target as Crashes).A.g(report)
    }
    /**
     * Hands out job scheduler ids from a counter stored under "next_job_scheduler_id", and the
     * class-level lock keeps concurrent callers on any instance from reading the same value.
     * Returns the stored value when it lies in 0..maxId and leaves the next one stored; otherwise
     * it returns 0 and stores 1. E.g. stored 5, maxId 10: stores 6, returns 5. Stored 11, maxId
     * 10: stores 12, then 1, returns 0, so the next call gets 1.
     */
    fun nextJobSchedulerId(maxId: Int): Int {
        var id: Int
        synchronized(MultiAdapter::class.java) {
            val db = target as WorkDatabase
            db.beginTransaction()
            var current = 0
            try {
                val stored = db.preferenceDao().getLongValue("next_job_scheduler_id")
                id = 0
                // A missing preference counts as 0, so the first call returns 0.
                current = stored?.toInt() ?: 0
                // Wrap around to 0 once the maximum id is reached
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                db.preferenceDao().insertPreference(Preference("next_job_scheduler_id", next.toLong()))
                db.setTransactionSuccessful()
            } finally {
                // endTransaction() is in finally so it follows beginTransaction() even when reading or storing throws.
                db.endTransaction()
            }
            // Checked after the transaction, so the bumped value is already saved even when this
            // range check fails.
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (target as WorkDatabase).preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
            }
        }
        return id
    }
    /**
     * Does nothing when the service is no longer alive; the target itself is the lock, so this
     * excludes other code locking the same service.
     */
    fun runOnHandlerThread(task: ServiceRunnable?, runnable: Runnable?) {
        target.let {
            synchronized(it!!) {
                if ((it as ServiceBase).isAlive()) {
                    var tr = MultiTaskRunnable(it, task, runnable)
                    // On the service's handler thread only task runs, at once, with runnable
                    // unused, and task must be non-null; from any other thread both are wrapped in
                    // a MultiTaskRunnable and posted.
                    if (Thread.currentThread() == it.handlerThread as HandlerThread) {
                        task!!.run()
                    } else {
                        (it.handler as Handler).post(tr)
                    }
                }
            }
        }
    }
    /**
     * Removes the entry from the list even when deleting its data throws; the failure is only
     * printed.
     */
    override fun dispatch() {
        (target as ListHolder).let {
            val adapter = it.adapter
            val elem = it.entry
            try {
                elem.delete()
            } catch(ex: Exception) {
                ex.printStackTrace()
            }
            // The entry leaves the adapter's items list and the adapter itself before the list is
            // told to redraw.
            adapter.items.remove(elem)
            adapter.remove(elem)
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Closes window when its app shows the same file as target: notes for kind 10, to-do lists for
     * 14, tally counters for 15, and for any other kind GameModel windows matched by path. Windows
     * of other app types stay open, and window must be non-null.
     */
    override fun onWindow(window: FloatingWindow?) {
        when (kind.toInt()) {
            10 -> {
                window!!.config.app.let {
                    if (it is App24_Note) {
                        if (App25_Notes.isSameFile((target as NoteSelection).file, it.getNoteFile())) {
                            // The note is marked deleted before its window closes.
                            it.markDeleted()
                            window.close()
                        }
                    }
                }
            }
            14 -> {
                window!!.config.app.let {
                    if (it is TodoWindow) {
                        if (App25_Notes.isSameFile((target as LinkInfo).source, it.file)) {
                            window.close()
                        }
                    }
                }
            }
            15 -> {
                window!!.config.app.let {
                    if (it is TallyCounterWindow) {
                        if (App25_Notes.isSameFile((target as CounterRecord).file, it.counterFile)) {
                            window.close()
                        }
                    }
                }
            }
            else -> {
                window!!.config.app.let {
                    if (it is GameModel) {
                        val a = (target as PickOneClickListener).pickItem.file
                        val b = it.file
                        // Both files must be non-null and share a path; a null on either side
                        // never closes the window.
                        if (a != null && b != null && a.path == b.path) {
                            window.close()
                        }
                    }
                }
            }
        }
    }
    /**
     * Checked maps to onLoaded and unchecked to onFailed.
     */
    override fun onSwitchChanged(checked: Boolean) {
        (target as AdHolder).let {
            if (checked) {
                it.onLoaded()
            }
            else {
                it.onFailed()
            }
        }
    }
    /**
     * Observes a LifecycleOwner: when one arrives and the fragment shows as a dialog, its root
     * view becomes the dialog's content. Nothing happens for a null owner, a fragment not shown as
     * a dialog, or a null dialog; a view that already has a parent throws.
     */
    override fun onChanged(value: Any?) {
        val owner = value as LifecycleOwner?
        val host = target as DialogFragment
        if (owner != null && host.showsDialog) {
            val view = host.requireView()
            if (view.parent == null) {
                if (host.dialog != null) {
                    // Priority 3 is Log.DEBUG, so the message is only built when that level is
                    // loggable for the tag.
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment $this setting the content view on ${host.dialog}")
                    }
                    host.dialog!!.setContentView(view)
                    return
                }
            } else {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
        }
    }
    override fun onLocationsLoaded(locations: MutableList<Any?>) {
        (target as FileBrowser).let {
            // The cast to List<FileDirectory> is unchecked, so a wrong element type surfaces only
            // when an element is read.
            it.locations = locations as List<FileDirectory>
            it.restorePath(true)
        }
    }
    fun onReloadRequested() {
        (target as FileBrowser).reload()
    }
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // checkCloseActionMenu is reached by reflection on the delegate, so renaming that method
        // breaks this at run time, not at compile time.
        Reflect.call(target as AppCompatDelegateImpl, "checkCloseActionMenu", menu)
    }
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        (Reflect.get(target as AppCompatDelegateImpl, "mWindow") as android.view.Window).callback?.onMenuOpened(108, menu)
        return true
    }
    /**
     * Both tab lookups always return null, whatever the index.
     */
    fun getTabForIndex(tab: Int): AccessibilityNodeInfoCompat? {
        return null
    }
    fun getTabForPosition(tab: Int): AccessibilityNodeInfoCompat? {
        return null
    }
    /**
     * Stores the chosen colour for the owner's app and paints the colour swatch. It then asks
     * FloatingService to refresh notifications and the floating menu before reloading the settings
     * screen.
     */
    override fun onColorChanged(color: Int) {
        (target as ResetClickListener).let { v ->
            val p = v.prefs
            val ed = PreferencesEditor(p)
            // The colour is saved per app under "ALLAPPS_COLOR_" plus its app id.
            ed.putInt(color, "ALLAPPS_COLOR_${v.owner.appId}")
            ed.save(false)
            v.activity.let {
                it.findViewById<View>(R.id.checkb_color).setBackgroundColor(color)
                val i = Intent(it, FloatingService::class.java)
                i.putExtra("APPID", "refresh_notifications")
                ServiceLauncher.startService(it, i)
                // The same Intent goes out twice, with its APPID changed between the two
                // startService calls.
                i.putExtra("APPID", "refresh_fmenu")
                ServiceLauncher.startService(it, i)
                it.refreshSettings()
            }
        }
    }
    /**
     * Stores the new web view on target: kinds 13 and 17 on a game browser, with 17 also wiring
     * ClipboardBridge with text keys mapped to string resources. Kind 11 stores it on a settings
     * panel and its client, and every other kind on a stocks widget.
     */
    override fun onWebViewReady(webView: FaCustomWebView?) {
        when (kind.toInt()) {
                13 -> {
                    (target as GameBrowserApp).let {
                        it.webView = webView
                    }
                }
                17 -> {
                    (target as GameBrowserApp).let {
                        it.webView = webView
                        // linkedMapOf keeps the keys in the order written; webView must be
                        // non-null here.
                        ClipboardBridge.attach(webView!!,it.context,linkedMapOf(
                        Pair("undo", R.string.app_game_solitaire_undo),
                        Pair("new", R.string.app_game_solitaire_new),
                        Pair("draw", R.string.app_game_solitaire_draw),
                        Pair("win", R.string.app_game_solitaire_win),
                        Pair("new_game", R.string.app_game_solitaire_new_game),
                        Pair("result", R.string.app_game_solitaire_result),
                        Pair("best", R.string.app_game_solitaire_best),
                        Pair("rank_letters", R.string.app_game_solitaire_ranks)))
            }
            }
                11 -> {
                    (target as SettingsPanel).let {
                        it.webView = webView
                        // The custom user agent is set only when the option is on; otherwise the
                        // web view keeps its own string.
                        if (it.options.useCustomAgent) {
                            webView!!.settings.userAgentString = BrowserApp.getUserAgent(it.context)
                        }
                        it.client.webView = webView
                }
            }
                else -> {
                    (target as StocksWidget).webView = webView
                }
        }
    }
    override fun goBackInWebView() {
        (target as BrowserAppPage).webView.let {
            // Nothing happens while no web view is attached.
            if (it != null) it.goBack()
        }
    }
    /**
     * Always returns false for any view, action and arguments.
     */
    fun onResult(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }
    /**
     * Kind 5 fills the dialer's number field; every other kind answers a JavaScript dialog.
     */
    override fun onValue(value: Any?) {
        when (kind.toInt()) {
        5 -> {
            val dp = target as DialerPanel
            val s: String? = value as String?
            if (s != null) {
                dp.numberField.setText(s as CharSequence)
                // Moves the cursor to the end of the inserted number.
                dp.numberField.setSelection(s.length)
            }
        }
        else -> {
            // Exactly one of confirm or cancel is called: only the string "yes" confirms, and null
            // or any other value cancels.
            val result = target as JsResult
            if (value == null) {
                result.cancel();
            } else if (value == "yes") {
                result.confirm();
            } else {
                result.cancel();
            }
        }
        }
    }
    /**
     * Types are checked in a fixed order and the first match wins: text, audio, video, image,
     * docs, fap, m3u, then .apk and openAnyFile by path. Returns true when a viewer was
     * launched, false when left to the caller (text choice dialog, .txt docs, nothing matched).
     * types must be non-null, and file must be non-null for every branch but text.
     */
    override fun handleSelection(file: FileDirectory?, types: ArrayList<Any?>?): Boolean {
        val w = target as FileManagerPanelApp
        // Pager page 0 stands for the left pane and any other page for the right; the chosen pane
        // goes to the text dialog's listener.
        var wf = if (w.pager.getCurrentItem() == 0) w.faLeft else w.faRight
        val openAnyFile = w.openAnyFile
        w.context.let {
            if (types!!.contains(PickerMode.TEXT)) {
                val d = BookmarkDialogBuilder(it, w, 1)
                d.setTitle(it.getString(R.string.app_filebrowser))
                d.message = it.getString(R.string.app_fileman_edit_view)
                d.viewLabel = it.getString(R.string.app_fileman_view)
                d.editLabel = it.getString(R.string.app_fileman_edit)
                // The dialog's listener is a SchedulerTask built from the context, the file, the
                // chosen pane and 6.
                d.listener = SchedulerTask(it,file,wf,6)
                d.show()
                return false
            } else if (types!!.contains(PickerMode.AUDIO)) {
                val i = Intent(it, FloatingService::class.java).putExtra("APPID", "music_player")
                i.putExtra("APPDATA", file!!.url)
                ServiceLauncher.startService(it, i)
                return true
            } else if (types!!.contains(PickerMode.VIDEO)) {
                val i = Intent(it, FloatingService::class.java).putExtra("APPID", "video_player")
                i.putExtra("APPDATA", file!!.url)
                ServiceLauncher.startService(it, i)
                return true
            } else if (types!!.contains(PickerMode.IMAGE)) {
                val i = Intent(it, FloatingService::class.java).putExtra("APPID", "image_viewer")
                i.putExtra("APPDATA", file!!.url)
                ServiceLauncher.startService(it, i)
                return true
            } else if (types!!.contains(PickerMode.DOCS)) {
                // Docs ending in .txt, in any letter case, are left to the caller; other docs open
                // in the pdf viewer app.
                if (file!!.url.lowercase(Locale.ROOT).endsWith(".txt")) {
                    return false
                } else {
                    val i = Intent(it, FloatingService::class.java).putExtra("APPID", "pdfviewer")
                    i.putExtra("APPDATA", file!!.url)
                    ServiceLauncher.startService(it, i)
                    return true
                }
            } else if (types!!.contains(PickerMode.OTHER_FAP)) {
                val i = Intent(it, FloatingService::class.java).putExtra("APPID", "paint")
                i.putExtra("APPDATA", file!!.url)
                ServiceLauncher.startService(it, i)
                return true
            } else if (types!!.contains(PickerMode.OTHER_M3U)) {
                val i = Intent(it, FloatingService::class.java).putExtra("APPID", "music_player")
                i.putExtra("APPDATA", file!!.url)
                ServiceLauncher.startService(it, i)
                return true
            } else if (file!!.url.lowercase(Locale.ROOT).endsWith(".apk")) {
                try {
                    val i1 = Intent(it, QLViewFile::class.java)
                    i1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    i1.putExtra("file", file.url)
                    i1.putExtra("mime", "application/vnd.android.package-archive")
                    it.startActivity(i1)
                } catch (e: Exception) {
                    FaLog.warn("Cannot open the file with QLViewFile.", e)
                }
            } else if (openAnyFile) {
                try {
                    val i1 = Intent(it, QLViewFile::class.java)
                    i1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    i1.putExtra("file", file.url)
                    it.startActivity(i1)
                } catch (e: Exception) {
                    FaLog.warn("Cannot open the file with QLViewFile.", e)
                }
            } else {
                return false
            }
            return true
        }
    }

}
