/*
 * Packs many small UI and background actions into one Runnable, choosing among them by a one-byte
 * kind tag that carries up to two untyped arguments, first and second. run() switches on the tag,
 * casts both arguments to the types that branch expects and does the work. Any tag not matched
 * from 0 to 28 falls to the last branch, which shows the soft keyboard for a prompt dialog. Some
 * branches chain through posting: kind 3 resolves an image and posts a new kind 2 instance
 * carrying the result to the viewer's root view, so the view setup runs in a later message on that
 * view's queue. The secondary constructors fix the argument order, and the generic one takes the
 * tag last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain

import com.selvalix.android.flapps.alive.fragment.BuddyListItem
import com.selvalix.android.flapps.apps.browser.FABrowser
import com.selvalix.android.flapps.common.FaViewPager
import com.selvalix.tools.log.FaLog
import kotlin.jvm.internal.Ref
import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * The primary constructor is private, so instances come only from the three secondary
 * constructors. A first or second value whose type does not match what the chosen branch casts it
 * to makes run() throw at that cast.
 */
class SwitchRunnable private constructor(val kind : Byte, val first : Any?, val second : Any?) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 0, built by the MediaSessionHolder constructor, opens the given window with the
            // given text and false as the third argument.
            0.toByte() -> MediaSessionHolder.openWindow(first as AppWindow, second as String, false)
            1.toByte() -> {
                val that: BuddyController = first as BuddyController
                val callback: Function0<Any> = second as Function0<Any>
                // The callback runs only after addView returns. If adding the buddy view throws,
                // the exception is swallowed and the callback is skipped.
                try {
                    that.windowManager.addView(that.buddyView, that.bubbleParams)
                    callback.invoke()
                } catch (e: Exception) {
                }
                // ignore
            }
            2.toByte() -> {
                val that: ImageViewer = first as ImageViewer
                val item: FolderPager? = second as FolderPager?
                that.rootView.findViewById<View>(R.id.app19_progress).visibility = View.GONE
                // A null item is what kind 3 posts when reading the picture failed. Either that or
                // a missing window shows the load error toast and closes the viewer.
                if (item == null || that.window == null) {
                    Toast.makeText(that.context, R.string.common_error_load, Toast.LENGTH_SHORT).show()
                    that.closeWindow()
                } else {
                    that.item = item
                    that.updateNavigationButtons()
                    that.pager = that.rootView.findViewById<FaViewPager>(R.id.app19_imagePager)
                    that.imageView = that.rootView.findViewById<SubsamplingScaleImageView>(R.id.app19_imageView)
                    // With siblings, a paging adapter shows the folder's images. Otherwise the
                    // single image is shown in the subsampling view and the pager is hidden.
                    if (that.item.hasSiblings()) {
                        that.pager.adapter = PageAdapter(that, 2)
                        val pageChangeListener = PagerChangeListener(1, that)
                        that.pager.setCurrentItem(that.item.position, false)
                        that.pager.visibility = View.VISIBLE
                        that.imageView.visibility = View.GONE
                        that.pager.addOnPageChangeListener(pageChangeListener)
                        that.pager.setPagingEnabled(true)
                        that.pager.post(MultiTaskRunnable(6, that, pageChangeListener, false))
                    } else {
                        // The single-image view follows the EXIF orientation and caps zoom at 10x.
                        that.imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                        that.imageView.setOnImageEventListener(PageImageListener(that))
                        that.imageView.setImage(ImageSource.uri(that.item.current.uri))
                        that.decodeContentUri(that.imageView, that.item.current.uri)
                        that.imageView.setMaxScale(10f)
                        that.imageView.visibility = View.VISIBLE
                        that.pager.visibility = View.GONE
                    }
                    // Both branches end by registering the window and updating its layout.
                    that.windowRegistered(that.window)
                    that.window.updateLayout()
                }
            }
            3.toByte() -> {
                val that: ImageViewer = first as ImageViewer
                val uriString: String = second as String
                var readResult: Any?
                try {
                    // Any exception while resolving the image is logged and turns into a null
                    // result. Kind 2 then reports that null as a load error.
                    readResult = PathResolver.resolveWithMode(that.context, DocumentType.IMAGE, uriString, false)
                } catch (e: Exception) {
                    FaLog.warn("Cannot read the picture.", e)
                    readResult = null
                }
                // Uses the generic constructor, where the tag comes last. The viewer becomes
                // first, the result second, and the kind is 2.
                that.rootView.post(SwitchRunnable(that, readResult, 2))
            }
            4.toByte() -> {
                val that: TextViewerApp = first as TextViewerApp
                val content: StringBuilder = second as StringBuilder
                // Shows the prepared text as HTML declared as UTF-8.
                that.webView.loadData(content.toString(), "text/html; charset=UTF-8", "utf-8")
            }
            5.toByte() -> {
                val that = first as CallbackAdapter
                val ex: Exception = second as Exception
                FaLog.warn("Cannot read TXT file.", ex)
                val viewer = that.target as TextViewerApp
                // On a read failure the web view shows a red, bold error page built from the
                // viewer's font size and a string resource.
                viewer.webView.loadData("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1, user-scalable=no, minimal-ui\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body style='background-color: white;color: red;text-weight: bold;font-size: "
                        + viewer.fontSize + "pt;'>" + viewer.context.getString(R.string.app_pdf_rendering_error_text)
                        + "</body></html>", "text/html; charset=UTF-8", "utf-8")
            }
            6.toByte() -> {
                // Kind 6 puts the exception first and the editor second, the reverse of most
                // branches.
                val ex : Exception = first as Exception
                val that : TextEditorApp = second as TextEditorApp
                ex.printStackTrace()
                FaLog.warn("Cannot open file in text editor.", Unit)
                Toast.makeText(that.context, R.string.common_error_load, Toast.LENGTH_LONG).show()
            }
            7.toByte() -> {
                val that : TextEditorApp = first as TextEditorApp
                val item : FolderPager = second as FolderPager
                that.updateWindowTitle(item.current.name)
                // After a save, the title is set to the saved item's name and the modified flag is
                // cleared. The menu is then refreshed, the item is added to recents and the
                // actives panel is notified before the saved toast.
                that.modified = false
                item.current.name
                that.updateMenuState()
                that.addRecent(item)
                ActivesPanel.notifyChanged(true)
                Toast.makeText(that.context, R.string.common_saved, Toast.LENGTH_SHORT).show()
            }
            8.toByte() -> {
                // Kind 8 comes from the (url, app) constructor. A non-null url runs a search, and
                // text search mode is shown whether or not a search ran.
                val url : String? = second as String?
                val that : SearchBrowserApp = first as SearchBrowserApp
                if (url != null) {
                    SearchBrowserApp.ENGINES
                    that.performSearch(url)
                }
                SearchBrowserApp.ENGINES
                that.showTextSearchMode()
            }
            9.toByte() -> {
                (first as TaskHolder).setValue(second as String)
            }
            10.toByte() -> {
                (first as TimeTrackerPanel).selectTask(second as String)
            }
            11.toByte() -> {
                val that = first as PomodoroModel
                val text : String = second as String
                // setText is skipped when the view already shows the same text.
                if (text != that.textView.getText().toString()) {
                    that.textView.setText(text)
                }
            }
            12.toByte() -> {
                val that : ColorBinding = first as ColorBinding
                val value : ColorValue = second as ColorValue
                that.options.color = value
            }
            13.toByte() -> {
                val that : ColorBinding = first as ColorBinding
                val name : String? = second as String?
                val target = that.options
                DeviceChecks.checks
                // Names over 20 characters are cut to their first 20. For example, a 25-character
                // name keeps characters 0 to 19. A null name stays null, yet hasCustomName is
                // still set to true.
                val menuItemName = if (name != null && name.length > 20) {
                    name.substring(0, 20)
                } else {
                    name
                }
                target.hasCustomName = true
                target.customName = menuItemName
            }
            14.toByte() -> {
                val that : ColorBinding = first as ColorBinding
                val adId : AdId? = second as AdId?
                val target = that.options
                // Only a null or banner ad id is stored. Any other id is logged to FaLog and to
                // the Android log at ERROR under the "AppBrain" tag, then replaced by null.
                if (adId == null || adId.isBanner) {
                    target.adId = adId
                } else {
                    val s = "Ad id '" + adId + "' is not a banner id. Using no ad id instead."
                    FaLog.warn(s)
                    Log.println(Log.ERROR, "AppBrain", s)
                    target.adId = null
                }
            }
            15.toByte() -> {
                val that : SerialExecutor = first as SerialExecutor
                val task : Runnable = second as Runnable
                // finally makes scheduleNext run even when the task throws, so the executor still
                // moves to its next task. The task's exception still leaves run().
                try {
                    task.run()
                } finally {
                    that.scheduleNext()
                }
            }
            16.toByte() -> {
                val that : AdLoadHandler = first as AdLoadHandler
                val text : String = second as String
                // The owner is cast to ActivityMain to serve as the toast's context.
                Toast.makeText(that.owner as ActivityMain, text, Toast.LENGTH_LONG).show()
            }
            17.toByte() -> {
                val that : BookmarkCallback2 = first as BookmarkCallback2
                val content : Bookmarks? = second as Bookmarks?
                try {
                    that.attach(content)
                } catch (e : Exception) {
                    FaLog.warn("Cannot show the bookmarks.", e)
                } catch (e: Error) {
                    FaLog.warn("Cannot show the bookmarks.", e)
                }

            }
            18.toByte() -> {
                val that : ScreenshotOverlay = first as ScreenshotOverlay
                val target : View = second as View
                // A failed removal is printed and ignored. imageView is cleared either way, and
                // OverlayRunnable kind 1 is posted on the target view after 250 ms.
                try {
                    that.windowManager.removeView(that.imageView)
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                that.imageView = null
                target.postDelayed(OverlayRunnable(that, 1), 250L)
            }
            19.toByte() -> {
                val that : BuddyListController = first as BuddyListController
                val instances : ArrayList<BuddyListItem> = second as ArrayList<BuddyListItem>
                val c = that.activity
                // Builds a dialog styled MyDialog around the buddy_progress layout. That dialog
                // and a copy of the item list, widened to ArrayList<Any>, are then handed to a new
                // BuddyDownloadTask.
                val builder: AlertDialogBuilder = AlertDialogBuilder(c, R.style.MyDialog)
                val view: View = LayoutInflater.from(c).inflate(R.layout.buddy_progress, null)
                (builder.payload as AlertDialogParams).view = view
                val progressDialog = builder.createDialog()
                BuddyDownloadTask().execute(BuddyDownloaderParams(c, that, progressDialog, items = ArrayList<Any>(instances)))
            }
            20.toByte() -> {
                val that = first as PrefsFragment
                val pref = second as String?
                var target: String? = null
                // For each known buddy key, the fragment's current value is copied into the
                // "Buddy" store and an alive command is picked. "buddy_enabled" sends Start, color
                // and action send Empty, transparency sends RefreshTransparency and size sends
                // RefreshSize. A null or unknown key leaves target null, so nothing is sent.
                when (pref) {
                    "buddy_enabled" -> {
                        val store : Preferences = Preferences.get(that.requireContext(), "Buddy")
                        val prefw : PreferencesEditor = PreferencesEditor(store)
                        prefw.putBoolean("buddy_enabled", that.prefs!!.getBoolean("buddy_enabled", true))
                        prefw.save(false)
                        target = "Start"
                    }
                    "buddy_icon_color" -> {
                        val storeRes : Preferences = Preferences.get(that.requireContext(), "Buddy")
                        val prefwRes : PreferencesEditor = PreferencesEditor(storeRes)
                        // PreferencesEditor.putInt takes the value before the key, unlike
                        // putBoolean and putString here.
                        prefwRes.putInt(that.prefs!!.getInt("buddy_icon_color", -16683854), "buddy_icon_color")
                        prefwRes.save(false)
                        target = "Empty"
                    }
                    "buddy_action" -> {
                        val storeRes : Preferences = Preferences.get(that.requireContext(), "Buddy")
                        val prefwRes : PreferencesEditor = PreferencesEditor(storeRes)
                        prefwRes.putString("buddy_action", that.prefs!!.getString("buddy_action", "buddy_bubble"))
                        prefwRes.save(false)
                        target = "Empty"
                    }
                    "buddy_transparency" -> {
                        val storeRes : Preferences = Preferences.get(that.requireContext(), "Buddy")
                        val prefwRes : PreferencesEditor = PreferencesEditor(storeRes)
                        prefwRes.putInt(that.prefs!!.getInt("buddy_transparency", 90), "buddy_transparency")
                        prefwRes.save(false)
                        target = "RefreshTransparency"
                    }
                    "buddy_size" -> {
                        val storeRes : Preferences = Preferences.get(that.requireContext(), "Buddy")
                        val prefwRes : PreferencesEditor = PreferencesEditor(storeRes)
                        prefwRes.putInt(that.prefs!!.getInt("buddy_size", 40), "buddy_size")
                        prefwRes.save(false)
                        target = "RefreshSize"
                    }
                }
                if (target != null) {
                    ServiceLauncher.sendAliveCommand(that.requireContext(), target)
                }
            }
            21.toByte() -> {
                val that : ComponentActivity = first as ComponentActivity
                val callback = second as OnBackPressedDispatcher
                // Registers a FrameCallbackWrapper, holding the dispatcher and the activity, as an
                // observer of the activity's lifecycle.
                that.lifecycle.addObserver(FrameCallbackWrapper(callback, that))
            }
            22.toByte() -> {
                val that: LazyValueHolder = first as LazyValueHolder
                val v: ValueSupplier = second as ValueSupplier
                // A supplier is accepted only while lazySource still equals
                // LazyValueHolder.defaultKey. Under the holder's lock, the old valueCodec is
                // taken, cleared and replaced by the supplier as lazySource. The !! throws
                // NullPointerException if valueCodec was already null. Any later call only reports
                // an error through ErrorLogger.
                if (that.lazySource === LazyValueHolder.defaultKey) {
                    synchronized(that) {
                        val p = that.valueCodec
                        that.valueCodec = null
                        that.lazySource = v
                        p
                    }!!
                } else {
                    ErrorLogger.report("provide() can be called only once.")
                }
            }
            23.toByte() -> {
                // Kind 23 uses the same first and second fields, read inside addResult.
                addResult()
            }
            24.toByte() -> {
                // Calls applyContainerChanges on the controller through reflection, passing the
                // operation.
                Reflect.call(first as DefaultSpecialEffectsController, "applyContainerChanges", second as SpecialEffectsController.Operation)
            }
            25.toByte() -> {
                FABrowser.hideButtonsAction(first as ImageButton, second as ImageButton)
            }
            26.toByte() -> {
                (first as WebView).loadUrl(second as String)
            }
            27.toByte() -> {
                val that : AppOpenAdManager = first as AppOpenAdManager
                val optionsProvider : OptionsProvider = second as OptionsProvider
                // While the manager shows an ad, the options provider is not invoked.
                if (!that.isShowing) {
                    optionsProvider.invoke()
                }
            }
            28.toByte() -> {
                val that: Ref.BooleanRef = first as Ref.BooleanRef
                val popup: FileSaverWindow = second as FileSaverWindow
                // If the flag is set, the re-save error toast is shown and the window stays open.
                // Otherwise the popup's window is closed.
                if (that.element) {
                    Toast.makeText(popup.context, R.string.common_error_save_resave, Toast.LENGTH_LONG).show()
                } else {
                    popup.getWindow().close()
                }
            }
            else -> {
                // Reached by every tag that no branch above matches, including values above 28 and
                // negative bytes.
                val that = first as PromptDialog
                val input = second as EditText
                try {
                    input.requestFocus()
                    val inputMethodManager = that.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The soft keyboard is first requested directly with a result receiver. If
                    // that request returns false, toggleSoftInput with SHOW_IMPLICIT is tried
                    // instead. Both outcomes are logged, and any exception is printed and ignored.
                    if (inputMethodManager.showSoftInput(input, 0, SoftInputResultReceiver(Handler(), inputMethodManager))) {
                        FaLog.info("RR SOFT_INPUT: {}", true)
                    } else {
                        FaLog.info("RR SOFT_INPUT: {}", false)
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Under the list's own lock, a supplier arriving while values is null is queued in pending.
     * Once values exists, the supplier's value is appended to it directly.
     */
    private fun addResult() {
        val that : ResultList = first as ResultList
        val result : ValueSupplier = second as ValueSupplier
        synchronized(that) {
            if (that.values == null) {
                that.pending.add(result)
            } else {
                that.values.add(result.value)
            }
        }
    }


    /**
     * Builds kind 0 with the window as first and the text as second.
     */
    constructor(inst: MediaSessionHolder, appWindow: AppWindow, text: String?) : this (0.toByte(), appWindow, text)
    /**
     * Generic constructor with the tag last. For example, (viewer, result, 2) yields kind 2 with
     * the viewer as first and the result as second.
     */
    constructor(group : Any?, item : Any?, itemId : Byte) : this(itemId, group, item)
    /**
     * Builds kind 8 with the app as first and the url as second.
     */
    constructor(url: String?, app: SearchBrowserApp) : this(8.toByte(), app, url)
}
