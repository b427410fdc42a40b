/*
 * One class stands in for many small callbacks. Each instance carries a kind byte and a target
 * object, and most methods cast target to the one type they need and act on it. Methods that serve
 * several roles, such as onValue, onClick, onWebViewReady and onApplyWindowInsets, branch on kind
 * first. The kind given to the constructor must therefore match the target's type, or a cast
 * throws. Several methods reach into AndroidX menu, AppCompat delegate and CoordinatorLayout
 * fields by name through Reflect.get and Reflect.set, repeating those classes' own steps. The only
 * state shared between instances is the static fitSystemWindowsTried flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.view.menu.CascadingMenuPopup
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.internal.ads.zzfvm
import com.google.android.gms.internal.ads.zzfvy
import com.google.android.gms.internal.ads.zzfxh
import com.google.android.gms.internal.consent_sdk.zzqs
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.apps.browser.FaCustomWebView
import com.selvalix.tools.log.FaLog

import java.util.Objects

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadHolderBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer

open class ObfuscatedHandlerHolder : WebViewCallback, Dispatchable, View.OnClickListener, FileLoader.LocationsListener, ResultCallback4, ValueListener, InstanceProvider, OnApplyWindowInsetsListener, WebMessageListenerBoundaryInterface, MenuPresenter.Callback, MenuItemHoverListener, SwitchChangeListener {

    /**
     * Kind 25 gets an empty HashMap as target, which parseLog later reads as its table of types.
     * Kind 26 leaves target null. Any other kind gets a CompositeMessageInfoFactory built over
     * AdsViewFactory.MARKER_D and featureFlag.
     */
    constructor(kind: Byte) {
        this.kind = kind

        when (kind.toInt()) {
            25 -> this.target = HashMap<Any?, Any?>()
            26 -> {

            }
            else -> {
                // static reads kept for class initialisation
                val a = aw3.a
                val xws = arrayOf<MessageInfoFactory>(AdsViewFactory.MARKER_D, featureFlag)
                val bw = CompositeMessageInfoFactory(xws)
                val a1 = zzqs.a
                this.target = bw
            }
        }
    }

    /**
     * Used when the caller already has the object that the kind's methods act on; nothing here
     * checks that target's type fits kind.
     */
    constructor(kind: Byte, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kinds 27, 3, 4 and 10 have their own branches. Every other kind takes the last branch, which
     * treats target as an HttpAuthHandler.
     */
    override fun onValue(preview2Model: Any?) {

        when (kind.toInt()) {
            // A site's login (AuthDialog): the login and password answer it; closed, it is cancelled.
            27 -> {
                val handler = target as android.webkit.HttpAuthHandler
                // Any array is taken as login then password without checking element types, so an
                // array shorter than two elements throws. A non-array value, including null,
                // cancels.
                if (preview2Model is Array<*>) {
                    handler.proceed(preview2Model[0] as String, preview2Model[1] as String)
                } else {
                    handler.cancel()
                }
            }
            // Kind 3 passes the value's text to the BrowserApp target's openTab with true; null is
            // ignored.
            3 -> {
                if (preview2Model != null) {

                    ((target as (BrowserApp))).openTab(preview2Model.toString(), true)
                }
            }
            4 -> {
                if (preview2Model != null) {

                    // The String-based KeyEvent constructor builds one ACTION_MULTIPLE event with
                    // KEYCODE_UNKNOWN that carries the whole text, so a single dispatch delivers
                    // all of it to the target's view.
                    val event = KeyEvent(0L, preview2Model as String?, 0, 8)
                    ((this.target as ActionHandler3)).view.dispatchKeyEvent(event)
                }
            }
            10 -> {
                if (preview2Model != null) {

                    val d = (((target as MusicPlayerWindow))).queue
                    // Each queued item takes the next id from the shared atomic counter, so ids
                    // stay distinct even when items are added from different threads.
                    val bVar = MusicPlayerWindow.entryCounter.incrementAndGet()
                    // The pair is read in reverse: element 1 goes first into TrackEntry and
                    // element 0 second.
                    val o = preview2Model as Array<String?>
                    d.add(QueueItem(bVar, TrackEntry(o[1], o[0])))

                    (((this.target as MusicPlayerWindow))).refreshList()
                    (((this.target as MusicPlayerWindow))).playlistView.invalidate()

                }
            }

            else -> {

                // A null value cancels. Only an array whose component type is String, as isArrayOf
                // checks, proceeds, with elements 0 and 1 as login and password; anything else
                // cancels.
                if (preview2Model == null) {
                    (((target as HttpAuthHandler))).cancel()
                }

                if (preview2Model is Array<*> && preview2Model.isArrayOf<String>()) {
                    (((target as HttpAuthHandler))).proceed((preview2Model as Array<*>)[0] as String?, (preview2Model as Array<*>)[1] as String?)
                } else {
                    (((target as HttpAuthHandler))).cancel()
                }


            }
        }
    }

    /**
     * Presenter callback for the ActionMenuPresenter target. Opening the presenter's own root menu
     * returns false. Any other menu must be a SubMenuBuilder: its item id is stored in
     * mOpenSubMenuId, and then the presenter's callback decides the result, or the result is false
     * when there is no callback.
     */
    override fun onOpenSubMenu(fragment: MenuBuilder): Boolean {
        val settingsActivity50Gig = target as ActionMenuPresenter

        // The comparison is by identity, so only the very same root menu object is skipped.
        if (fragment !== Reflect.get(settingsActivity50Gig, "mMenu")) {
            Reflect.set(settingsActivity50Gig, "mOpenSubMenuId", (fragment as SubMenuBuilder).item.itemId)
            val callback = settingsActivity50Gig.callback
            if (callback != null) {
                return callback.onOpenSubMenu(fragment)
            }
        }
        return false
    }

    fun onScrollState(i: Int) {
    }

    /**
     * Closing a sub-menu also closes its root menu, with false passed to close. Every close, of a
     * sub-menu or not, is then passed on to the presenter's callback if there is one.
     */
    override fun onCloseMenu(fragment: MenuBuilder, z: Boolean) {
        if (fragment is SubMenuBuilder) {
            fragment.rootMenu.close(false)
        }

        val fragment2: MenuPresenter.Callback? = (target as ActionMenuPresenter).callback

        fragment2?.onCloseMenu(fragment, z)

    }

    /**
     * Removes the delayed hover step that onItemHoverEnter posted with this menu as its token.
     * Leaving an item within 200 ms therefore stops its step from running.
     */
    override fun onItemHoverExit(p0: MenuBuilder, p1: MenuItem) {
        val s = target as CascadingMenuPopup

        (Reflect.get(s, "mSubMenuHoverHandler") as android.os.Handler).removeCallbacksAndMessages(p0)
    }

    /**
     * Sets the InterstitialHolder target's ready flag; onAdFailed clears it again.
     */
    fun onAdLoaded() {

        FaLog.info("FAADS: The AppBrain interstitial is loaded.")
        (target as InterstitialHolder).ready = true
    }

    fun onAdOpened() {
    }

    fun onAdPrepared() {
        (target as ListLoader).prepare()

    }

    fun onProgress(p0: Int) {
    }

    /**
     * Builds a new Bookmarks on every call from the ContextHolder target's context, a wall-time
     * clock and an uptime clock; nothing is cached.
     */
    override fun get(): Any {
        val c = (target as ContextHolder).context as Context
        val gc = com.google.android.datatransport.runtime.time.WallTimeClock()
        val a = com.google.android.datatransport.runtime.time.UptimeClock()
        val po = Bookmarks(c, gc, a, 7.toByte(), false)

        return po
    }

    /**
     * Declares the features of this listener to the WebView boundary. WEB_MESSAGE_ARRAY_BUFFER
     * matches onPostMessage, which reads typed payloads when the WebView also reports that
     * feature.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    fun onScale(p0: Int, p1: Float) {
    }


    /**
     * The pager's adapter, when set, is told its data changed before both the pager and the
     * content view of the DashboardContainer target are invalidated.
     */
    fun refreshViews() {
        val dashBoardContainer: DashboardContainer = target as DashboardContainer

        val adapter = dashBoardContainer.pager.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }

        dashBoardContainer.pager.invalidate()

        dashBoardContainer.contentView.invalidate()
    }

    /**
     * Hands the list, which may be null here, to the ListLoader target. Whether start or update
     * runs depends on the loader's started flag at the time of the call.
     */
    fun setItems(list: MutableList<Any?>?) {

        val obfuscatedHandlerHolder70Gig = target as ListLoader
        obfuscatedHandlerHolder70Gig.items = list
        if (!obfuscatedHandlerHolder70Gig.started) {
            obfuscatedHandlerHolder70Gig.start()
        } else {
            obfuscatedHandlerHolder70Gig.update()
        }
    }

    companion object {

        /**
         * Wraps whatever writeToJsonStringer writes in one JSON object, so an implementation must
         * write only name/value pairs and not open or close the object itself. JSONStringer throws
         * JSONException when its calls come out of order.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toJson(serializable: JsonWritable): String {
            val jSONStringer = JSONStringer()
            jSONStringer.`object`()
            serializable.writeToJsonStringer(jSONStringer)
            jSONStringer.endObject()
            return jSONStringer.toString()
        }

        // Whether View.computeFitSystemWindows was looked up yet (kind 20 before API 29).
        @JvmField
        var fitSystemWindowsTried = false

        /**
         * Because isSupported is false for every type, a caller that checks it first never reaches
         * messageInfoFor, which throws IllegalStateException.
         */
        @JvmField
        val featureFlag: MessageInfoFactory = object : MessageInfoFactory {
            // No descriptor-based message info here: nothing is supported.
            override fun isSupported(messageType: Class<*>): Boolean = false

            override fun messageInfoFor(messageType: Class<*>): RawMessageInfo? = throw IllegalStateException("This should never be called.")
        }
    }

    /**
     * The target must be non-null, or the !! throws. A present customView first has its pending
     * updateRunnable removed and is hidden, so no queued update runs on it after the ratio
     * changes. The ratio is then saved on the target and applied to its window.
     */
    fun setAspectRatio(aspectRatio: Double) {
        val settingsActivity = (target as VideoPlayerWindow?)!!
        settingsActivity.savedRate = aspectRatio
        FaLog.info("Aspect Ratio: {}", aspectRatio)
        val addFragmentFacade = settingsActivity.customView
        if (addFragmentFacade != null) {
            addFragmentFacade.handler.removeCallbacks(addFragmentFacade.updateRunnable)
            addFragmentFacade.setVisibility(View.GONE)
        }
        val window = settingsActivity.getWindow()
        window.setAspectRatio(aspectRatio)
    }

    /**
     * Clearing every callback of the handler first leaves at most one pending hover step, the one
     * posted below.
     */
    override fun onItemHoverEnter(p0: MenuBuilder, p1: MenuItem) {

        val s = target as CascadingMenuPopup
        val w = Reflect.get(s, "mSubMenuHoverHandler") as android.os.Handler
        val none: CascadingMenuPopup.CascadingMenuInfo? = null
        w.removeCallbacksAndMessages(null)
        // Finds the index of the hovered menu among the menus being shown. A menu that is not in
        // the list ends the call without posting anything.
        val d = Reflect.get(s, "mShowingMenus") as List<*>
        val size = d.size
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (p0 === (d[i] as CascadingMenuPopup.CascadingMenuInfo).menu) {
                break
            }
            i++
        }
        if (i == -1) {
            return

        } else {
            // The menu one level deeper, if there is one, is the one closed when the step runs.
            // Example: with showing menus [root, sub1, sub2], hovering in root (i = 0) closes
            // sub1, while hovering in sub2 (i = 2) finds no index 3 and closes nothing.
            val i2 = i + 1
            val rxVar = if (i2 < d.size) d[i2] as CascadingMenuPopup.CascadingMenuInfo else none
            // The step is posted 200 ms ahead on the uptime clock with the hovered menu as its
            // token, so onItemHoverExit can drop it by that token before it runs.
            w.postAtTime(Runnable {
                // CascadingMenuPopup's own hover step: close the next menu, open this item's sub-menu
                if (rxVar != null) {
                    Reflect.set(s, "mShouldCloseImmediately", true)
                    rxVar.menu.close(false)
                    Reflect.set(s, "mShouldCloseImmediately", false)
                }
                if (p1.isEnabled && p1.hasSubMenu()) {
                    p0.performItemAction(p1, 0)
                }
            }, p0, SystemClock.uptimeMillis() + 200L)
            return
        }
    }

    /**
     * Both arguments must be non-null. Unless AUDIO is among the picker modes, the storage read
     * permission must already be granted; otherwise false is returned and nothing loads. On
     * success the folder becomes the list controller's selected bucket, its media load, and true
     * is returned.
     */
    override fun handleSelection(p0: FileDirectory?, p1: ArrayList<Any?>?): Boolean {
        val s = target as MediaChooserPanel
        if (!p1!!.contains(PickerMode.AUDIO)) {
            val r = androidx.core.content.ContextCompat.checkSelfPermission(s.context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            if (r != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        val x = s.listController
        val context = s.context
        val il = BucketType.AUDIOS
        // The folder's tracks: MediaStore's bucket id of a folder is the hash of its lower-cased path.
        x.selectedBucket = BucketFolder(p0!!.name, p0.absolutePath.lowercase().hashCode().toString()); x.loadMediaFiltered()
        return true
    }


    /**
     * fallbackType, when non-null, wins over the object's own "type" field; otherwise that field
     * must exist, or getString throws JSONException. The type must be a key of the target map,
     * which means an instance built with kind 25. An unknown type throws a JSONException that
     * names it.
     */
    @Throws(JSONException::class)
    fun parseLog(jsonStr: String?, fallbackType: String?): JsonWritable {
        val jSONObject = JSONObject(jsonStr)
        val str = fallbackType ?: jSONObject.getString("type")
        val serializableS = (target as HashMap<Any?, Any?>)[str] as id0?
            ?: throw JSONException("Unknown log type: " + str)

        // The a value of the entry picks the class to build: 0 to 7 map in order to the eight
        // classes below, and any other value gives ms1. Example: a = 3 builds zz.
        val response: JsonWritable = when (serializableS.a) {
            0 -> hd0()
            1 -> nw0()
            2 -> z61()
            3 -> zz()
            4 -> c50()
            5 -> ud0()
            6 -> qe1()
            7 -> ls1()
            else -> ms1()
        }

        // The chosen instance then fills itself from the whole parsed object, not only from the
        // type.
        response.writeToJsonObject(jSONObject)
        return response
    }


    /**
     * Any change of the switch, on or off, reports the interstitial as dismissed; the new state is
     * not read.
     */
    override fun onSwitchChanged(p0: Boolean) {
        InterstitialAds.onDismissed()
    }

    /**
     * Converts a WebView boundary message into androidx types, then reads its string payload as a
     * JSON command for the zzfvy held in the s of the cx2 target.
     */
    override fun onPostMessage(view: WebView?, webMessageCallbackBoundaryInterface: InvocationHandler?, uri: Uri?, z: Boolean, replyProxyCallbackBoundaryInterface: InvocationHandler?) {
        val webMessageBoundaryInterface = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessagePayloadHolderBoundaryInterface::class.java,
            webMessageCallbackBoundaryInterface
        ) as WebMessagePayloadHolderBoundaryInterface
        // Each port is wrapped in a WebMessagePortImpl, and its mBoundaryInterface is set by
        // reflection to the same port cast to WebMessagePortBoundaryInterface.
        val ports = webMessageBoundaryInterface.getPorts()
        val aki = arrayOfNulls<androidx.webkit.internal.WebMessagePortImpl>(ports.size)
        for (i in ports.indices) {
            val c = androidx.webkit.internal.WebMessagePortImpl(ports[i])
            Reflect.set(c, "mBoundaryInterface",
                org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebMessagePortBoundaryInterface::class.java,
                    ports[i]
                ) as WebMessagePortBoundaryInterface)
            aki[i] = c
        }
        // When the factory reports WEB_MESSAGE_ARRAY_BUFFER, the typed payload is read: type 0 is
        // a string and type 1 an ArrayBuffer, and any other type yields null, which drops the
        // message. Without that feature the string from getData is used.
        val gm1 = if (org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.containsFeature(androidx.webkit.internal.WebViewGlueCommunicator.getFactory().webViewFeatures, "WEB_MESSAGE_ARRAY_BUFFER")) {
            val wmpbi =
                org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                    WebMessagePayloadBoundaryInterface::class.java,
                    webMessageBoundaryInterface.getMessagePayload()
                ) as WebMessagePayloadBoundaryInterface
            when (wmpbi.getType()) {
                0 -> WebMessagePayload(wmpbi.getAsString())
                1 -> WebMessagePayload(wmpbi.getAsArrayBuffer())
                else -> null
            }
        } else {
            WebMessagePayload(webMessageBoundaryInterface.getData())
        }
        if (gm1 != null) {
            val iobi: IsomorphicObjectBoundaryInterface = org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxyCallbackBoundaryInterface
            ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer reuses a peer already attached to this boundary object and builds a
            // JavaScriptReplyProxyImpl only when none is attached.
            val t21 = iobi.getOrCreatePeer { androidx.webkit.internal.JavaScriptReplyProxyImpl(iobi as JsReplyProxyBoundaryInterface) } as androidx.webkit.internal.JavaScriptReplyProxyImpl
            val zzfvy = (target as cx2).s as zzfvy
            // ArrayBuffer payloads are refused. With t true the message reads "Wrong data accessor
            // type detected. ArrayBuffer expected, but got String", and the IllegalStateException
            // escapes onPostMessage, since only JSONException is caught below.
            val t = gm1.isArrayBuffer
            if (t) {
                val s = StringBuilder("Wrong data accessor type detected. ").append(
                    if (t) (if (!t) "Unknown" else "ArrayBuffer") else "String").append(
                    " expected, but got String"
                ).toString()
                throw IllegalStateException(s)
            }
            val str = gm1.data
            try {
                // "method" and data.adSessionId are both read before the method is compared. A
                // message that lacks either one is therefore logged as an error, even when its
                // method would have been ignored.
                val jSONObject = JSONObject(str)
                val string = jSONObject.getString("method")
                val string2 = jSONObject.getJSONObject("data").getString("adSessionId")
                // startSession passes the id to zzfvy.a. finishSession looks the id up in zzfvy.d,
                // calls b on the entry it finds and removes it, and does nothing for an unknown
                // id. Any other method is ignored.
                if (string == "startSession") {
                    zzfvy.a(string2)
                } else if (string == "finishSession") {
                    val sessions = zzfvy.d as HashMap<Any?, Any?>
                    val zzfvm = sessions[string2] as zzfvm?
                    if (zzfvm != null) {
                        zzfvm.b()
                        sessions.remove(string2)
                    }
                }
            } catch (e: JSONException) {
                // Bad JSON or a missing key is only logged, and the message is dropped.
                zzfxh.a("Error parsing JS message in JavaScriptSessionService.", e)
            }
        }
    }

    /**
     * The cast is unchecked, so the entries are not verified to be FileDirectory at this point.
     */
    override fun onLocationsLoaded(locations: MutableList<Any?>) {
        // Kind 28 (FileBrowser.refreshCurrent): the reloaded locations are shown as the list again.
        (target as FileBrowser).let {
            it.locations = locations as List<FileDirectory>
            it.setupAdapter()
        }
    }

    fun onAdClicked() {

    }

    /**
     * Deletes the entry at the cursor's current index from the note of the NoteClickListener
     * target, then shows a valid entry, refreshes the controls and saves. The cursor must be
     * non-null at every read.
     */
    override fun dispatch() {
        val b = target as NoteClickListener
        val activityMain: App24_Note = b.note

        val cd = activityMain.cursor!!
        cd.contents.removeAt(cd.current())

        while (true) {
            val cd2 = activityMain.cursor!!
            // Each pass sets position to one below current() until current() is a valid index.
            // Example, when current() reads position: deleting index 2 of [a, b, c] leaves [a, b],
            // so position becomes 1 and b is shown.
            if (cd2.current() > cd2.contents.size - 1) {
                val cd3 = activityMain.cursor!!
                cd3.position = cd3.current() - 1
            } else {
                val cd4 = activityMain.cursor!!
                activityMain.showText(cd4.contents[cd4.current()] as String, true)

                activityMain.refreshControls()
                // An exception from save is swallowed, so the entry stays deleted in memory even
                // when saving fails.
                try {
                    activityMain.save()
                } catch (e: Exception) {}
                return
            }
        }
    }

    /**
     * Kind 20 sizes the action mode bar and the status guard of the AppCompatDelegateImpl target.
     * Every other kind applies the insets to the CoordinatorLayout target.
     */
    override fun onApplyWindowInsets(view: View, z1: WindowInsetsCompat): WindowInsetsCompat {
        val z2 = z1
        var z3 = true

        when (this.kind) {
            20.toByte() -> {
                // d keeps the incoming top inset and d1 is the top inset passed on; the insets are
                // rebuilt at the end only when the two differ.
                val d = z1.systemWindowInsetTop
                val s = target as AppCompatDelegateImpl
                val context = Reflect.get(s, "mContext") as Context
                var d1 = z1.systemWindowInsetTop
                val view1 = Reflect.get(s, "mActionModeView") as View?
                val z4: Boolean
                val i: Int
                // Only an action mode view with margin layout params is adjusted. Without one, the
                // guard is hidden because z4 is false.
                if (view1 != null && view1.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = view1.layoutParams as ViewGroup.MarginLayoutParams
                    if (view1.isShown) {
                        // Both scratch rects are created on first use and kept on the delegate for
                        // later calls.
                        if (Reflect.get(s, "mTempRect1") == null) {
                            Reflect.set(s, "mTempRect1", Rect())
                            Reflect.set(s, "mTempRect2", Rect())
                        }
                        val s01 = Reflect.get(s, "mTempRect1") as Rect
                        val t0 = Reflect.get(s, "mTempRect2") as Rect
                        // mTempRect1 is filled with the system window insets and passed as the
                        // in/out rect of computeFitSystemWindows on mSubDecor. Its top, left and
                        // right afterwards become the margins of the action mode view.
                        s01.set(z1.systemWindowInsetLeft, z1.systemWindowInsetTop, z1.systemWindowInsetRight, z1.systemWindowInsetBottom)
                        val group = Reflect.get(s, "mSubDecor") as ViewGroup
                        // API 29 and above calls ViewUtils.computeFitSystemWindows directly. Older
                        // versions look up View.computeFitSystemWindows by reflection, store it in
                        // a static field of ViewUtils, make it accessible and invoke it from
                        // there.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val a = fitSystemWindowsTried
                            androidx.appcompat.widget.ViewUtils.computeFitSystemWindows(group, s01, t0)
                        } else {
                            if (!fitSystemWindowsTried) {
                                // The flag is set before the lookup, so a missing method is logged
                                // once and never searched for again; a null method then just skips
                                // the call.
                                fitSystemWindowsTried = true
                                try {
                                    Reflect.setStatic("androidx.appcompat.widget.ViewUtils", "sComputeFitSystemWindowsMethod", View::class.java
                                        .getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java))
                                    if (!(Reflect.getStatic("androidx.appcompat.widget.ViewUtils", "sComputeFitSystemWindowsMethod") as Method).isAccessible) {
                                        (Reflect.getStatic("androidx.appcompat.widget.ViewUtils", "sComputeFitSystemWindowsMethod") as Method).isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val b: Method? = Reflect.getStatic("androidx.appcompat.widget.ViewUtils", "sComputeFitSystemWindowsMethod") as Method?
                            if (b != null) {
                                try {
                                    // An exception from the call is logged, and the margins are
                                    // then taken from the rect as it stands.
                                    b.invoke(group, s01, t0)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        val top = s01.top
                        val left = s01.left
                        val right = s01.right
                        val group1 = Reflect.get(s, "mSubDecor") as ViewGroup
                        val a = ViewCompat::class.java
                        val z5 = ViewCompat.getRootWindowInsets(group1)
                        // The left and right of the root insets become the guard's side margins;
                        // they are 0 when there are no root insets.
                        val i1 = if (z5 == null) 0 else z5.systemWindowInsetLeft
                        val i2 = if (z5 == null) 0 else z5.systemWindowInsetRight
                        val z7: Boolean
                        // z7 records whether the margins changed, so the layout params of the
                        // action mode view are reassigned only when needed.
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                            && layoutParams.rightMargin == right) {
                            z7 = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            z7 = true
                        }
                        // A guard is created only when the top margin is positive and none exists
                        // yet. It starts GONE, its height equals the top margin, and it is added
                        // to mSubDecor. An existing guard is resized only when its height or side
                        // margins differ.
                        if (top > 0 && Reflect.get(s, "mStatusGuard") == null) {
                            Reflect.set(s, "mStatusGuard", View(context))
                            (Reflect.get(s, "mStatusGuard") as View).visibility = View.GONE
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = i1
                            params.rightMargin = i2
                            (Reflect.get(s, "mSubDecor") as ViewGroup).addView(Reflect.get(s, "mStatusGuard") as View, -1, params)
                        } else {
                            val guard = Reflect.get(s, "mStatusGuard") as View?
                            if (guard != null) {
                                val layoutParams1 = guard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = layoutParams1.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || layoutParams1.leftMargin != i1
                                    || layoutParams1.rightMargin != i2) {
                                    layoutParams1.height = topMargin
                                    layoutParams1.leftMargin = i1
                                    layoutParams1.rightMargin = i2
                                    guard.layoutParams = layoutParams1
                                }
                            }
                        }
                        // From here z3 means a guard exists. A guard that is not visible gets its
                        // background colour, the light one when bit 0x2000 of the window's system
                        // UI visibility is set.
                        val view2 = Reflect.get(s, "mStatusGuard") as View?
                        if (view2 == null) {
                            z3 = false
                        }
                        if (z3 && view2!!.visibility != 0) {
                            val view3 = Reflect.get(s, "mStatusGuard") as View
                            view3.setBackgroundColor(
                                if ((view3.windowSystemUiVisibility and 0x2000) != 0)
                                    context.getColor(R.color.abc_decor_view_status_guard_light)
                                else
                                    context.getColor(R.color.abc_decor_view_status_guard)
                            )
                        }
                        // When a guard exists and mOverlayActionMode is false, the top inset
                        // passed on becomes 0.
                        if (!(Reflect.get(s, "mOverlayActionMode") as Boolean) && z3) {
                            d1 = 0
                        }
                        // After this, z4 means the guard should show and z3 means the params of
                        // the action mode view changed.
                        z4 = z3
                        z3 = z7
                        i = 0
                    } else {
                        // A hidden action mode view loses any top margin. Its params are
                        // reassigned only when that margin was non-zero, and the guard is hidden
                        // either way.
                        val topMargin = layoutParams.topMargin
                        i = 0
                        if (topMargin != 0) {
                            layoutParams.topMargin = 0
                            z4 = false
                        } else {
                            z4 = false
                            z3 = false
                        }
                    }
                    if (z3) {
                        view1.layoutParams = layoutParams
                    }
                } else {
                    i = 0
                    z4 = false
                }
                // The guard is shown (i = 0) only when z4 is true; otherwise it is GONE.
                val guardView = Reflect.get(s, "mStatusGuard") as View?
                if (guardView != null) {
                    guardView.visibility = if (!z4) 8 else i
                }
                // Example: a 60 px top inset, a shown action mode view, a guard and no overlay
                // mode give d = 60 and d1 = 0, so the view receives insets with top 0 and the
                // other sides kept. When d1 equals d, the incoming insets pass through unchanged.
                return ViewCompat.onApplyWindowInsets(view, if (d != d1) z1.replaceSystemWindowInsets(z1.systemWindowInsetLeft, d1, z1.systemWindowInsetRight, z1.systemWindowInsetBottom) else z2)
            }
            else -> {
                // Insets equal to the last ones seen are returned as they are, with no redraw flag
                // change, no dispatch and no layout request.
                var a = z1
                val jvar = target as CoordinatorLayout
                if (!Objects.equals(jvar.lastWindowInsets, z1)) {
                    Reflect.set(jvar, "mLastInsets", z1)
                    // Any positive top inset turns on the status bar background. The layout draws
                    // when that is on or it has a background; otherwise setWillNotDraw receives
                    // z3, which is still true here.
                    val z4: Boolean = z1.systemWindowInsetTop > 0
                    Reflect.set(jvar, "mDrawStatusBarBackground", z4)
                    jvar.setWillNotDraw(if (z4 || jvar.background != null) false else z3)
                    // Unconsumed insets go, in child order, to each child that fits system windows
                    // and has a Behavior. Each behavior receives what the previous one returned,
                    // and the loop stops as soon as the insets are consumed.
                    if (!a.isConsumed) {
                        val childCount = jvar.childCount
                        for (i10 in 0 until childCount) {
                            val childAt = jvar.getChildAt(i10)
                            val a1 = ViewCompat::class.java
                            val behavior = (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior
                            if (childAt.fitsSystemWindows && behavior != null) {
                                a = behavior.onApplyWindowInsets(jvar, childAt, a)
                                if (a.isConsumed) {
                                    break
                                }
                            }
                        }
                    }
                    jvar.requestLayout()
                }
                // The result is what the behaviors returned, or the incoming insets when no child
                // handled them.
                return a
            }
        }
    }

    /**
     * A failed load clears both ready and pending, so nothing from the failed attempt remains on
     * the holder.
     */
    fun onAdFailed(p0: Any?) {
        FaLog.info("FAADS: The AppBrain interstitial failed: {}", p0)
        val yi = target as InterstitialHolder
        yi.ready = false
        yi.pending = null
    }

    override fun onClick(v: View?) {
        if (kind.toInt() == 5) {
            (target as BrowserAppPage).webView?.goBack()

        } else if (kind.toInt() == 12) {

            // The service is started before the overlay closes, and the item's context is used
            // both for the call and for the Intent.
            ServiceLauncher.startService(
                (target as AppLauncherItem).context, Intent(
                    (target as AppLauncherItem).context,
                    FloatingService::class.java).putExtra("APPID", "todo")
            )
            (target as AppLauncherItem).overlay.closeWindow()

        } else if (kind.toInt() == 9) {
            BookmarkStore.showAddBookmarkDialog((target as BookmarkStore).getContext(), null, null, (target as BookmarkStore), null)
        } else {
            ServiceLauncher.startService(
                (target as AppLauncherItem).context, Intent(
                    (target as AppLauncherItem).context,
                    FloatingService::class.java).putExtra("APPID", "tally-counter")
            )
            (target as AppLauncherItem).overlay.closeWindow()
        }
    }

    /**
     * Kind 16 uses the app_qrcode strings and never stores the web view. Kinds 17 and 15 and any
     * other kind first store it on the GameBrowserApp target, then use the reversi, sudoku or
     * brickbreaker strings. In every case an ordered map from keys to string resource ids goes,
     * with the target's context, to ClipboardBridge.attach.
     */
    override fun onWebViewReady(p0: FaCustomWebView?) {
        if (this.kind.toInt() == 16) {

            val gg = (target as ToolPage)
            val map = LinkedHashMap<String, Int>()
            putPair(R.string.app_qrcode_paste, map, "paste", R.string.app_qrcode_clear, "clear")
            putPair(R.string.app_qrcode_copy, map, "copy", R.string.app_qrcode_copied, "copied")
            // The one key left unpaired is added with put, since putPair takes two keys at a time.
            map.put("too_long", R.string.app_qrcode_too_long)

            ClipboardBridge.attach(p0, (gg.context), map)

        } else if (kind.toInt() == 17) {
            (target as GameBrowserApp).webView = p0

            val map = LinkedHashMap<String, Int>()
            putPair(R.string.app_game_reversi_easy, map, "easy", R.string.app_game_reversi_medium, "medium")
            putPair(R.string.app_game_reversi_hard, map, "hard", R.string.app_game_reversi_you, "you")
            putPair(R.string.app_game_reversi_computer, map, "computer", R.string.app_game_reversi_pass, "pass")
            putPair(R.string.app_game_reversi_you_win, map, "you_win", R.string.app_game_reversi_you_lose, "you_lose")
            putPair(R.string.app_game_reversi_draw, map, "draw", R.string.app_game_reversi_new_game, "new_game")

            ClipboardBridge.attach((p0), (target as GameBrowserApp).context, map)
        } else if (kind.toInt() == 15) {
            (target as GameBrowserApp).webView = p0
            val map = LinkedHashMap<String, Int>()

            putPair(R.string.app_game_sudoku_easy, map, "easy", R.string.app_game_sudoku_medium, "medium")
            putPair(R.string.app_game_sudoku_hard, map, "hard", R.string.app_game_sudoku_time, "time")
            putPair(R.string.app_game_sudoku_best, map, "best", R.string.app_game_sudoku_notes, "notes")
            putPair(R.string.app_game_sudoku_erase, map, "erase", R.string.app_game_sudoku_solved, "solved")
            map.put("new_game", R.string.app_game_sudoku_new_game)

            ClipboardBridge.attach((p0), (target as GameBrowserApp).context, map)
        } else {
            (target as GameBrowserApp).webView = p0
            val map = LinkedHashMap<String, Int>()

            putPair(R.string.app_game_brickbreaker_slow, map, "slow", R.string.app_game_brickbreaker_medium, "medium")
            putPair(R.string.app_game_brickbreaker_fast, map, "fast", R.string.app_game_brickbreaker_score, "score")
            putPair(R.string.app_game_brickbreaker_best, map, "best", R.string.app_game_brickbreaker_lives, "lives")
            putPair(R.string.app_game_brickbreaker_level, map, "level", R.string.app_game_brickbreaker_start, "start")
            putPair(R.string.app_game_brickbreaker_over, map, "over", R.string.app_game_brickbreaker_level_done, "level_done")
            putPair(R.string.app_game_brickbreaker_next_level, map, "next_level", R.string.app_game_brickbreaker_new_game, "new_game")

            ClipboardBridge.attach(p0, (target as GameBrowserApp).context, map)

        }
    }


    /**
     * Set once by a constructor; it fixes which branch the multi-role methods take and therefore
     * which type target must have.
     */
    @JvmField
    val kind: Byte

    /**
     * Most methods cast target to one non-null type. A wrong type throws ClassCastException, and a
     * null target throws NullPointerException at such a cast.
     */
    @JvmField
    var target: Any? = null

}
