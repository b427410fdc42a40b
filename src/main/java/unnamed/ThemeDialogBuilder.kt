/*
 * Holds six untyped fields that each role of the class reads back as different types: builder
 * properties for an EventRecord, the parts of a file lock, the views and dialog of an app filter,
 * inputs for a web ad session, state for interstitial callbacks, JSON values for an event script,
 * dependencies for an AdComponent, or period ids and a period map. A constructor, or the setters b
 * and c, fills the fields for one role. After that, only that role's methods fit, because each
 * method casts the fields to its own types and a value of another type fails the cast. The
 * companion object adds stateless helpers for tint lists, tinted and star rating drawables, and
 * matching queued period ids to the player's current period.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources as ColorResources
import androidx.appcompat.widget.AppCompatDrawableManager as ColorFilters
import androidx.appcompat.widget.ResourceManagerInternal as DrawableLoader
import androidx.appcompat.widget.ThemeUtils as ThemeColors
import androidx.core.graphics.ColorUtils as ColorMath

import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.common.wrappers.Wrappers
import com.google.android.gms.internal.ads.zzbd
import com.google.android.gms.internal.ads.zzbf
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzczr
import com.google.android.gms.internal.ads.zzdbu
import com.google.android.gms.internal.ads.zzdcw
import com.google.android.gms.internal.ads.zzdcz
import com.google.android.gms.internal.ads.zzdjp
import com.google.android.gms.internal.ads.zzdod
import com.google.android.gms.internal.ads.zzeay
import com.google.android.gms.internal.ads.zzemf
import com.google.android.gms.internal.ads.zzemh
import com.google.android.gms.internal.ads.zzemi
import com.google.android.gms.internal.ads.zzeml
import com.google.android.gms.internal.ads.zzeqk
import com.google.android.gms.internal.ads.zzesg
import com.google.android.gms.internal.ads.zzfic
import com.google.android.gms.internal.ads.zzfiy
import com.google.android.gms.internal.ads.zzfnc
import com.google.android.gms.internal.ads.zzfvk
import com.google.android.gms.internal.ads.zzfvn
import com.google.android.gms.internal.ads.zzfvo
import com.google.android.gms.internal.ads.zzfvp
import com.google.android.gms.internal.ads.zzfvq
import com.google.android.gms.internal.ads.zzfvr
import com.google.android.gms.internal.ads.zzfvz
import com.google.android.gms.internal.ads.zzfwa
import com.google.android.gms.internal.ads.zzgxm
import com.google.android.gms.internal.ads.zzgxo
import com.google.android.gms.internal.ads.zzioe
import com.google.android.gms.internal.ads.zzno
import com.google.android.gms.internal.ads.zzxo
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.util.HashMap
import java.util.Timer
import java.util.TreeMap
import java.util.UUID

import kotlin.jvm.functions.Function1

import org.json.JSONException
import org.json.JSONObject

class ThemeDialogBuilder : InterstitialListener, zzdod, OmidSessionFactory {

    /**
     * Holds the transport name, the application context, the open RandomAccessFile while locking,
     * the context for the dialog, the version string, the request flag, or the event object id,
     * depending on the role.
     */
    @JvmField
    var context: Any? = null
    /**
     * Holds the optional event session, the name in mode 9, the lock's FileChannel, the dialog
     * root view, the ad config, the callback Timer, the event category, or the queue of period
     * ids.
     */
    @JvmField
    var session: Any? = null
    /**
     * Holds the encoded payload, the locks directory, an empty TreeMap in mode 9, the progress
     * view, the request info or MediaSessionHolder, the event name, or the period-to-timeline map.
     */
    @JvmField
    var file: Any? = null
    /**
     * Holds the event millis, the held FileLock (non-null means the lock is taken), the content
     * view, a WebView, the ResultDispatcher, the error code, or a period id.
     */
    @JvmField
    var fileLock: Any? = null
    /**
     * Holds the uptime millis, the lock's base name, the ListView, the content URL, the
     * ShowAppTask, the reward type, or a period id or id array.
     */
    @JvmField
    var lockName: Any? = null
    /**
     * Holds the metadata map, the LockReleaseHook, the report name, the AlertDialog, the creative
     * config, the AppWindow, the reward amount, or a period id or id array.
     */
    @JvmField
    var shutdownHook: Any? = null

    /**
     * Adds one entry to the metadata map that buildEvent passes on. The map must already be set in
     * shutdownHook, because this method never creates one. A repeated key overwrites the earlier
     * value.
     */
    fun putMetadata(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val metadata = shutdownHook as HashMap<String, String>?
        if (metadata != null) {
            // A repeated key replaces the earlier value, and the method returns right away, so the
            // missing-property report below is only reached when no map is set.
            metadata[key] = value
            return
        }
        // Reports the unset autoMetadata property through StateErrors instead of creating a map.
        StateErrors.raise("Property \"autoMetadata\" has not been set")
    }

    /**
     * Collects the name of each unset required field, with a leading space, so that one message
     * lists them all. For example, with file and lockName unset the message ends in "
     * encodedPayload uptimeMillis". session is the only optional value and may stay null. When
     * nothing is missing, the casts here are where a field of the wrong type fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildEvent(): EventRecord? {
        var missing = ""
        if (context == null) {
            missing = " transportName"
        }
        if (file == null) {
            missing += " encodedPayload"
        }
        if (fileLock == null) {
            missing += " eventMillis"
        }
        if (lockName == null) {
            missing += " uptimeMillis"
        }
        if (shutdownHook == null) {
            missing += " autoMetadata"
        }
        if (missing.isEmpty()) {
            return EventRecord(
                context as String, session as Int?, file as EncodedEvent,
                fileLock as Long, lockName as Long, shutdownHook as HashMap<String, String>
            )
        }
        // Null is returned only if StateErrors.raise comes back normally.
        StateErrors.raise("Missing required properties:$missing")
        return null
    }

    /**
     * Mode 9 stores the application context, the name, an empty TreeMap and a report name. Any
     * other mode clears the fields and prepares the file-lock role, registering its shutdown hook
     * before any lock is taken.
     */
    constructor(context: Context, name: String, mode: Byte) {
        when (mode) {
            9.toByte() -> {
                this.context = context.applicationContext
                this.session = name
                this.file = TreeMap<Any, Any>()
                val packageName = context.packageName
                // Builds the report name as package-version. For example, package com.example with
                // version 1.2 gives "com.example-1.2". When the package lookup fails, the suffix
                // is "missing".
                val reportName = try {
                    val versionName = Wrappers.packageManager(context).getPackageInfo(context.packageName, 0).versionName
                    "$packageName-$versionName"
                } catch (e: PackageManager.NameNotFoundException) {
                    zzo.d("Unable to get package version name for reporting", e)
                    "$packageName-missing"
                }
                this.shutdownHook = reportName
            }
            else -> {
                // Clearing every field first means fileLock starts null, so the first
                // acquireFileLock call really tries to lock.
                this.context = null
                this.session = null
                this.file = null
                this.fileLock = null
                this.lockName = null
                val hook = LockReleaseHook(this)
                shutdownHook = hook
                lockName = name
                // The lock file lives in the directory FileUtils.getLocalFile returns for "locks".
                // mkdirs also creates any missing parent directories.
                val dir = FileUtils.getLocalFile(context, "locks")
                this.file = dir
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The LockReleaseHook built with this instance runs at VM shutdown unless
                // releaseFileLock removes it first.
                Runtime.getRuntime().addShutdownHook(hook)
            }
        }
    }

    /**
     * Tries for up to 1.5 seconds to take an exclusive lock on the lock file.
     */
    fun acquireFileLock() {
        // An existing lock makes the call return at once, so repeated calls neither reopen the
        // file nor stack locks.
        if (fileLock != null) {
            return
        }
        try {
            val start = System.currentTimeMillis()
            val end = start + 1500L
            // Derives the file name from lockName. For example, lockName "db" gives "_db.lock"
            // inside the locks directory.
            val name = "_$lockName.lock"
            val lockFile = File(file as File?, name)
            val raf = RandomAccessFile(lockFile, "rw")
            // The file and its channel are stored before the loop, so releaseFileLock can close
            // them even when no lock was obtained.
            this.context = raf
            this.session = raf.channel
            // tryLock returns null while another process holds the lock, so the loop polls every
            // 50 ms until the 1500 ms deadline, about 30 tries. An exception from tryLock counts
            // as a failed try. If the deadline passes, fileLock stays null and the caller carries
            // on without the lock.
            while (System.currentTimeMillis() < end) {
                try {
                    fileLock = (session as FileChannel).tryLock()
                    if (fileLock != null) {
                        break
                    }
                } catch (e: Exception) { }
                Thread.sleep(50L)
            }
        } catch (e: Exception) {
            // A failure to open the file is only printed, which leaves fileLock null.
            e.printStackTrace()
        }
    }

    /**
     * Undoes acquireFileLock in this order: shutdown hook, lock, channel, file. Each field is
     * cleared only after its own release or close succeeds. Removing the hook throws once VM
     * shutdown has begun, which is why that exception is ignored.
     */
    fun releaseFileLock() {
        try {
            Runtime.getRuntime().removeShutdownHook(shutdownHook as LockReleaseHook?)
        } catch (e: Exception) { }
        val lock = fileLock as FileLock?
        if (lock != null) {
            try {
                lock.release()
                fileLock = null
            } catch (e: IOException) {
            }
        }
        val channel = session as FileChannel?
        if (channel != null) {
            try {
                channel.close()
                session = null
            } catch (e: Exception) { }
        }
        val rndFile = context as RandomAccessFile?
        if (rndFile != null) {
            try {
                rndFile.close()
                context = null
            } catch (e: Exception) { }
        }
    }

    /**
     * The action runs even when the lock could not be taken within the timeout. An exception from
     * it is printed and null is returned, and the finally block releases the lock on every path.
     */
    fun runLocked(action: LockedAction): Any? {
        try {
            acquireFileLock()
            return action.run()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            releaseFileLock()
        }
        return null
    }

    /**
     * Only session is set here; every other field stays null.
     */
    constructor(name: String) {
        this.session = name
    }

    /**
     * Fills all six fields directly, so the caller decides which role's types they hold; each
     * role's methods cast them back when read.
     */
    constructor(
        context: Any?,
        session: Any?,
        file: Any?,
        fileLock: Any?,
        lockName: Any?,
        shutdownHook: Any?
    ) {
        this.context = context
        this.session = session
        this.file = file
        this.fileLock = fileLock
        this.lockName = lockName
        this.shutdownHook = shutdownHook
    }

    /**
     * Builds the add-app dialog. It keeps the root view, progress view, content view and list in
     * session, file, fileLock and lockName, and the dialog in shutdownHook. The progress view
     * starts visible and the content starts hidden until showFilterDialog has data to show.
     */
    constructor(context: Context) {
        this.context = context
        val root = LayoutInflater.from(context).inflate(R.layout.fmenu_config_app_dialog, null)
        session = root
        val editText = root.findViewById<EditText>(R.id.filter)
        val progress = root.findViewById<View>(R.id.progress)
        file = progress
        val content = root.findViewById<View>(R.id.content)
        fileLock = content
        val list = root.findViewById<ListView>(R.id.list)
        lockName = list
        progress.visibility = View.VISIBLE
        content.visibility = View.GONE
        val builder = AlertDialogBuilder(context, R.style.MyDialog)
        builder.setTitle(R.string.common_add)
        builder.setNegativeButton(R.string.common_cancel, CancelCallback(5.toByte()))
        // The inflated root is set on the builder's params before createDialog, so it becomes the
        // dialog body.
        val params = builder.payload as AlertDialogParams
        params.view = root
        shutdownHook = builder.createDialog()
        // The text watcher receives this instance, so it can read the stored views and dialog.
        editText.addTextChangedListener(FilterTextWatcher(24.toByte(), this))
    }

    /**
     * Leaves every field null. Values then come from direct assignment or from the setters b and
     * c.
     */
    constructor()

    /**
     * Requires the Context constructor, since it casts shutdownHook to the AlertDialog. With an
     * adapter, it runs an AdapterFilter with an empty string, links the adapter to the dialog and
     * the onFilterClick callback, and swaps the progress view for the content at once. Without an
     * adapter, it starts a BackgroundTask, and the progress view stays visible.
     */
    fun showFilterDialog(
        adapter: ShortcutHelper?,
        clickListener: MenuId,
        onSelected: Function1<*, *>,
        onFilterClick: Function1<*, *>
    ) {
        val dialog = shutdownHook as AlertDialog
        dialog.show()
        if (adapter != null) {
            AdapterFilter(adapter, 8.toByte()).filter("")
            adapter.dialog = dialog
            @Suppress("UNCHECKED_CAST")
            adapter.listener = onFilterClick as (Any?) -> Any?
            (lockName as ListView).adapter = adapter
            (file as View).visibility = View.GONE
            (fileLock as View).visibility = View.VISIBLE
        } else {
            // The AppLoadCallback receives this instance together with both callbacks, so it can
            // reach the stored list and views once loading ends.
            val ctx = context as Context
            BackgroundTask(9.toByte()).execute(
                MenuTaskData(
                    ctx,
                    Dispatcher(ctx, 24.toByte()),
                    clickListener, null,
                    AppLoadCallback(this, onFilterClick, onSelected, 4.toByte())
                )
            )
        }
    }

    /**
     * Reads the fields as version, ad config, video events owner, web view, content URL and
     * creative config. It checks them in order and returns null at the first failure. The
     * impression owner is fixed as "javascript", and a video creative also needs a known video
     * events owner. A session is built only when the activation flag on zzfvk is set.
     */
    override fun createOmidSession(): Any? {
        val version = context as String?
        val adConfig = session as zzemh?
        val videoOwnerName = file as String?
        val webView = fileLock as WebView?
        val contentUrl = lockName as String?
        val creativeConfig = shutdownHook as zzemi?
        if (TextUtils.isEmpty("Google")) {
            ArgumentErrors.raise("Name is null or empty")
            return null
        }
        if (TextUtils.isEmpty(version)) {
            ArgumentErrors.raise("Version is null or empty")
            return null
        }
        val omid = zzfwa("Google", version)
        val impOwner = zzemf.f("javascript")
        // adConfig and creativeConfig are read with !!, so session and shutdownHook must both be
        // set before this call.
        val creaType = zzemf.h(adConfig!!.c)
        if (impOwner == zzfvz.NONE) {
            zzo.f("Omid html session error; Unable to parse impression owner: javascript")
            return null
        }
        if (creaType == null) {
            zzo.f("Omid html session error; Unable to parse creative type: $adConfig")
            return null
        }
        val vidOwner = zzemf.f(videoOwnerName)
        if (creaType == zzfvr.VIDEO && vidOwner == zzfvz.NONE) {
            zzo.f("Omid html session error; Video events owner unknown for video creative: $videoOwnerName")
            return null
        }
        val customRef = ""
        // The custom reference is empty, and the HTML type is paired with the stored web view and
        // content URL.
        val drm = zzfvo(omid, webView, contentUrl, customRef, zzfvp.HTML)
        val ctx = zzfvn.a(creaType, zzemf.g(creativeConfig!!.c), impOwner, vidOwner, true)
        if (zzfvk.a.a) {
            // Each session gets a fresh random UUID string as its identifier.
            val servEvts = zzfvq(ctx, drm, UUID.randomUUID().toString())
            return zzeml(servEvts, drm)
        }
        StateErrors.raise("Method called before OM SDK activation")
        return null
    }

    /**
     * Stores the request info in file and returns this, so setter calls can be chained.
     */
    override fun b(requestInfo: zzfic): zzdcw {
        file = requestInfo
        return this
    }

    /**
     * Stores the ad config in session and returns this, for chaining.
     */
    override fun c(adConfig: zzfiy): zzdcw {
        session = adConfig
        return this
    }

    /**
     * Acts only while the request flag in context is set. The flag is cleared at once, so only the
     * first callback that finds it set cancels the timer and dispatches a result. The ad is shown
     * either by starting ActivityMain and posting an AppDispatchRunnable one second later, or
     * directly through the interstitial wrapper with the iskip value.
     */
    override fun onAdLoaded() {
        val app = file as MediaSessionHolder
        val ctx = app.primary as Context
        var isReady = false
        FaLog.info("ADSC-APPBRAIN: onAdLoaded.")
        val requested = context as Counter2
        if (requested.get()) {
            requested.set(false)
            try {
                (session as Timer).cancel()
            } catch (e: Exception) { }
            try {
                val flags = ConfigProvider.settings
                // The setting is compared with the string "true" and defaults to "false", so any
                // other value takes the direct-show branch.
                if (SettingsCache.getString("launch_activity_for_interstitial", "false") == "true") {
                    val intent = Intent(ctx, ActivityMain::class.java)
                    intent.flags = 268435456
                    ctx.startActivity(intent)
                    Handler(Looper.getMainLooper()).postDelayed(AppDispatchRunnable(3.toByte(), app), 1000L)
                } else {
                    val provider = app.secondary as InterstitialHolder
                    val appContext = app.primary as Context
                    val skip = SettingsCache.getDouble("iskip", 0.0)
                    (provider.source.provide() as InterstitialWrapper).show(appContext, null, skip, null)
                }
                // Reached only when neither branch threw. On an exception, saveRemaining is
                // skipped and isReady stays false for the dispatcher.
                app.saveRemaining(10)
                isReady = true
            } catch (e: Exception) {
                FaLog.info("ADSC-APPBRAIN: onAdLoaded exception.", e)
            }
            (fileLock as ResultDispatcher).invoke(lockName as ShowAppTask, isReady)
            // Closing the window is posted to the main looper, so it runs on the UI thread
            // whichever thread delivered the callback.
            Handler(Looper.getMainLooper()).post { (shutdownHook as AppWindow).closeWindow() }
        }
    }

    /**
     * Uses the same one-shot flag as onAdLoaded. On a failure it cancels the timer, calls
     * saveRemaining(10), dispatches false and closes the window on the main thread.
     */
    override fun onAdFailedToLoad(error: AdError2?) {
        FaLog.info("ADSC-APPBRAIN: onAdFailedToLoad: $error")
        val requested = context as Counter2
        if (requested.get()) {
            requested.set(false)
            try {
                (session as Timer).cancel()
            } catch (e: Exception) { }
            (file as MediaSessionHolder).saveRemaining(10)
            (fileLock as ResultDispatcher).invoke(lockName as ShowAppTask, false)
            Handler(Looper.getMainLooper()).post { (shutdownHook as AppWindow).closeWindow() }
        }
    }

    /**
     * The remaining listener callbacks do nothing in this role.
     */
    override fun onAdOpened() {
    }

    override fun onAdDismissed() {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * Builds a call of the form header("h5adsEvent",{...}); with the header string read from zzba.
     * putOpt leaves out null values, and put with a null value also leaves out eventCategory. For
     * example, with objectId 5 and category "x" only, the JSON part is
     * {"objectId":5,"eventCategory":"x"}.
     */
    fun buildH5AdsEventScript(): String {
        val header = zzba.e.c.a(zzbjg.sb) as String?
        val payload = JSONObject()
        try {
            payload.putOpt("objectId", context as Long?)
            payload.put("eventCategory", session as String?)
            payload.putOpt("event", file as String?)
            payload.putOpt("errorCode", fileLock as Int?)
            payload.putOpt("rewardType", lockName as String?)
            payload.putOpt("rewardAmount", shutdownHook as Int?)
        } catch (e: JSONException) {
            // The error is logged, and the script is still built from the values added before the
            // failure.
            zzo.f("Could not convert parameters to JSON.")
        }
        return "$header(\"h5adsEvent\",$payload);"
    }

    /**
     * Passes each of the three dependency fields with its class to zzioe.b, then builds an
     * AdComponent from all six fields plus a new zzeay and zzeqk. session and file are the values
     * stored by c and b.
     */
    override fun f(): AdComponent {
        zzioe.b(zzdjp::class.java, fileLock as zzdjp?)
        zzioe.b(zzdcz::class.java, lockName as zzdcz?)
        zzioe.b(zzesg::class.java, shutdownHook as zzesg?)
        zzczr()
        zzfnc()
        zzdbu()
        val zzeayInstance = zzeay()
        return AdComponent(
            context as AdsComponent, zzeayInstance, fileLock as zzdjp, lockName as zzdcz,
            zzeqk(), shutdownHook as zzesg, session as zzfiy, file as zzfic
        )
    }

    /**
     * Rebuilds the period-to-timeline map from the queued period ids, or from the
     * tracked period ids when the queue is empty.
     */
    fun updateCandidates(timeline: zzbf) {
        // A new builder is filled on each call. addCandidate still falls back on the old map in
        // file until the rebuilt map replaces it at the end.
        val builder = zzgxo()
        if ((session as zzgxm<*>).isEmpty()) {
            // With an empty queue, lockName is added first, then shutdownHook, then fileLock. Each
            // is skipped if it equals one already added, so no id is added twice.
            addCandidate(builder, lockName as zzxo?, timeline)
            if (shutdownHook as zzxo? != lockName as zzxo?) {
                addCandidate(builder, shutdownHook as zzxo?, timeline)
            }
            if (fileLock as zzxo? != lockName as zzxo? && fileLock as zzxo? != shutdownHook as zzxo?) {
                addCandidate(builder, fileLock as zzxo?, timeline)
            }
        } else {
            var i = 0
            while (i < (session as zzgxm<*>).size) {
                addCandidate(builder, (session as zzgxm<*>).get(i) as zzxo, timeline)
                i++
            }
            // After the queued ids, fileLock is added unless the queue already contains it.
            if (!(session as zzgxm<*>).contains(fileLock as zzxo?)) {
                addCandidate(builder, fileLock as zzxo?, timeline)
            }
        }
        // The result of builder.d(true) becomes the map that the next rebuild's addCandidate falls
        // back on.
        file = builder.d(true)
    }

    /**
     * A null id is ignored. When timeline.e on the id's uid returns something other than -1, the
     * id is paired with that timeline. Otherwise the id reuses the timeline stored for it in the
     * previous map, and it is skipped when there is none.
     */
    fun addCandidate(builder: zzgxo, periodId: zzxo?, timeline: zzbf) {
        if (periodId == null) {
            return
        }
        if (timeline.e(periodId.a) != -1) {
            builder.a(periodId, timeline)
        } else {
            val cached = (file as Map<Any?, Any?>).get(periodId) as zzbf? ?: return
            builder.a(periodId, cached)
        }
    }

    /**
     * Picks a tint list by drawable id. Fixed ids map to their own color resources or built lists.
     * Otherwise the id arrays in session, lockName and shutdownHook are searched in that order, so
     * an id in more than one array gets the first match. Ids found nowhere return null.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_switch_track)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // The three entries are checked in order: disabled, checked, then StateSet.NOTHING. A
            // ColorStateList uses the first state set that matches, and the empty NOTHING set
            // matches anything, so it must come last.
            val states: Array<IntArray?> = arrayOfNulls<IntArray?>(3)
            val colors = IntArray(3)
            val thumbColor = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful theme list supplies its own disabled and default colors. Otherwise the
            // disabled color is derived from the plain attribute color.
            if (thumbColor != null && thumbColor.isStateful) {
                // The disabled and checked state sets are read through Reflect.getStatic by field
                // name.
                states[0] = Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "DISABLED_STATE_SET") as IntArray
                colors[0] = thumbColor.getColorForState(states[0], 0)
                states[1] = Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "CHECKED_STATE_SET") as IntArray
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = android.util.StateSet.NOTHING
                colors[2] = thumbColor.defaultColor
            } else {
                states[0] = Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "DISABLED_STATE_SET") as IntArray
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "CHECKED_STATE_SET") as IntArray
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = android.util.StateSet.NOTHING
                colors[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTintList(
                context,
                ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal)
            )
        }
        // Base color 0 is fully transparent, so pressed and focused show the highlight alone, and
        // the default state shows nothing.
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonTintList(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonTintList(
                context,
                ThemeColors.getThemeAttrColor(context, R.attr.colorAccent)
            )
        }
        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_spinner)
        }
        // Each array is only searched when the fixed ids above and any earlier array did not
        // match.
        if (containsInt(resId, session as IntArray?)) {
            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
        } else if (containsInt(resId, lockName as IntArray?)) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_default)
        } else if (containsInt(resId, shutdownHook as IntArray?)) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable)
        } else if (resId == R.drawable.abc_seekbar_thumb_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb)
        }
        return null
    }

    companion object {

        /**
         * Builds a three-layer drawable with ids background, secondaryProgress and progress. Layer
         * 0 is the abc_star_black_48dp star and layer 1 the half star. Layer 2 is a horizontally
         * repeating copy of layer 0's bitmap. A star is reused as is only when it is already a
         * BitmapDrawable of exactly the requested size; otherwise it is drawn into a new ARGB_8888
         * bitmap of that size.
         */
        @JvmStatic
        fun createStarRatingDrawable(loader: DrawableLoader, context: Context, dialogResId: Int): LayerDrawable {
            // The dimension's pixel size is used as both width and height of every star bitmap.
            val iconSize = context.resources.getDimensionPixelSize(dialogResId)
            val starOff = loader.getDrawable(context, R.drawable.abc_star_black_48dp)
            val starHalf = loader.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val starOn: BitmapDrawable
            val starOnTile: BitmapDrawable
            if (starOff is BitmapDrawable && starOff.intrinsicWidth == iconSize && starOff.intrinsicHeight == iconSize) {
                starOn = starOff
                // The tiled layer gets its own BitmapDrawable, so setting REPEAT on it leaves
                // layer 0 unchanged.
                starOnTile = BitmapDrawable(starOn.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                starOff.setBounds(0, 0, iconSize, iconSize)
                starOff.draw(canvas)
                starOn = BitmapDrawable(bitmap)
                starOnTile = BitmapDrawable(bitmap)
            }
            starOnTile.tileModeX = Shader.TileMode.REPEAT
            val starHalfDrawable: BitmapDrawable
            if (starHalf is BitmapDrawable && starHalf.intrinsicWidth == iconSize && starHalf.intrinsicHeight == iconSize) {
                starHalfDrawable = starHalf
            } else {
                val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                starHalf.setBounds(0, 0, iconSize, iconSize)
                starHalf.draw(canvas)
                starHalfDrawable = BitmapDrawable(bitmap)
            }
            val drawable = LayerDrawable(arrayOf<Drawable>(starOn, starHalfDrawable, starOnTile))
            drawable.setId(0, android.R.id.background)
            drawable.setId(1, android.R.id.secondaryProgress)
            drawable.setId(2, android.R.id.progress)
            return drawable
        }

        /**
         * Builds four states checked in order. Disabled uses the disabled button color. Pressed
         * and focused both use the highlight composited over baseColor. Every other state uses
         * baseColor itself. For example, over base 0 the composite equals the highlight.
         */
        @JvmStatic
        fun createButtonTintList(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val colorControlHighlight = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            colors[1] = ColorMath.compositeColors(colorControlHighlight, baseColor)
            colors[2] = ColorMath.compositeColors(colorControlHighlight, baseColor)
            colors[3] = baseColor
            val states = arrayOf(
                Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "DISABLED_STATE_SET") as IntArray,
                Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "PRESSED_STATE_SET") as IntArray,
                Reflect.getStatic("androidx.appcompat.widget.ThemeUtils", "FOCUSED_STATE_SET") as IntArray,
                android.util.StateSet.NOTHING
            )
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int, tintMode: PorterDuff.Mode?) {
            var tintMode: PorterDuff.Mode? = tintMode
            if (tintMode == null) {
                tintMode = PorterDuff.Mode.SRC_IN
            }
            drawable.mutate().colorFilter = ColorFilters.getPorterDuffColorFilter(color, tintMode)
        }

        @JvmStatic
        fun containsInt(value: Int, array: IntArray?): Boolean {
            for (id in array!!) {
                if (id == value) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns the first queued period id that matches the player's current period,
         * falling back to the playing period id when the queue is empty.
         */
        @JvmStatic
        fun findMatchingPeriodId(player: zzno, periodIds: zzgxm<*>, playingPeriodId: zzxo?, period: zzbd): zzxo? {
            // periodUid stays null when timeline.g() is true; otherwise it is the uid at the
            // player's current index.
            val timeline = player.m()
            player.c.c()
            val index = player.b.x()
            val periodUid: Any? = if (timeline.g()) null else timeline.f(index)
            val playingAd = player.g()
            // period is filled only when both player.g() and timeline.g() are false.
            if (!playingAd && !timeline.g()) {
                timeline.d(index, period, false)
                player.d()
            }
            // Every queued id is tested against the same uid and the player's current g, h and j
            // values, and the first match in queue order wins.
            for (i in 0 until periodIds.size) {
                val periodId = periodIds.get(i) as zzxo
                if (matchesPeriod(periodId, periodUid, player.g(), player.h(), player.j())) {
                    return periodId
                }
            }
            // The playing period id is tried only when the queue is empty, so a non-empty queue
            // with no match gives null.
            if (periodIds.isEmpty() && playingPeriodId != null &&
                matchesPeriod(playingPeriodId, periodUid, player.g(), player.h(), player.j())
            ) {
                return playingPeriodId
            }
            return null
        }

        @JvmStatic
        fun matchesPeriod(periodId: zzxo, periodUid: Any?, isPlayingAd: Boolean, adGroupIndex: Int, adIndex: Int): Boolean {
            if (periodId.a.equals(periodUid)) {
                val groupIndex = periodId.b
                if (if (isPlayingAd) groupIndex == adGroupIndex && periodId.c == adIndex else groupIndex == -1 && periodId.e == -1) {
                    return true
                }
            }
            return false
        }
    }
}
