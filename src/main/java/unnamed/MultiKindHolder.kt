/*
 * Lets one class play many unrelated roles: the byte `kind` records which constructor built a
 * holder, and `value` holds the single object that role works on. Each method casts `value` to the
 * type its role needs, so a method only works on a holder built for that role; any other holder
 * fails the cast. The EntryCache methods share a per-key backoff record and synchronize on the
 * holder: `putWithBackoff` records a failure, `getRemainingMillis` reads the wait left, and
 * `removeEntry` clears it. `rebuildWeights` fills the list that `pickWeighted` then draws from
 * without replacement, and the interstitial callbacks check and advance an
 * InterstitialController's state under its monitor before notifying its listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.internal.client.zzfb
import com.google.android.gms.ads.internal.client.zzr
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.util.Predicate
import com.google.android.gms.internal.ads.zzadd
import com.google.android.gms.internal.ads.zzaed
import com.google.android.gms.internal.ads.zzaek
import com.google.android.gms.internal.ads.zzafu
import com.google.android.gms.internal.ads.zzamd
import com.google.android.gms.internal.ads.zzbev
import com.google.android.gms.internal.ads.zzbmh
import com.google.android.gms.internal.ads.zzbmz
import com.google.android.gms.internal.ads.zzbth
import com.google.android.gms.internal.ads.zzbug
import com.google.android.gms.internal.ads.zzbul
import com.google.android.gms.internal.ads.zzbuo
import com.google.android.gms.internal.ads.zzcgs
import com.google.android.gms.internal.ads.zzcgv
import com.google.android.gms.internal.ads.zzchv
import com.google.android.gms.internal.ads.zzckf
import com.google.android.gms.internal.ads.zzcku
import com.google.android.gms.internal.ads.zzcpa
import com.google.android.gms.internal.ads.zzeu
import com.google.android.gms.internal.ads.zzeub
import com.google.android.gms.internal.ads.zzeui
import com.google.android.gms.internal.ads.zzeuj
import com.google.android.gms.internal.ads.zzfjh
import com.google.android.gms.internal.ads.zzfjj
import com.google.android.gms.internal.ads.zzfki
import com.google.android.gms.internal.ads.zzhb
import com.google.android.gms.internal.ads.zzhcv
import com.google.android.gms.internal.ads.zzinv
import com.google.android.gms.internal.ads.zzinx
import com.google.android.gms.internal.consent_sdk.zztk
import com.google.android.gms.internal.play_billing.zzca

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import kotlin.coroutines.coroutineContext

class MultiKindHolder : ActionListener, ByteSource, ActivityResultCallback<Any?>, ValueSource, MenuCallback, ResultCallback4, AdEventListener, zzadd,
    zztk, zzhb, BoundsCallback, zzbmh, Predicate<Any?>, zzcgs, InitializationCompleteCallback, zzhcv, zzckf,
    zzfjj {

    /**
     * Set once by each constructor, either as a fixed number or from a parameter; in this class
     * only onWindow reads it, to choose between its two branches.
     */
    @JvmField
    val kind: Byte

    /**
     * Stays null for holders built by the (flag, kind) constructor, because that constructor never
     * assigns it.
     */
    @JvmField
    var value: Any? = null

    /**
     * Wraps the three arguments with zzinx.a, builds a loader from the component's providers
     * through zzfjh, and combines everything into a zzeuj wrapped by zzinv.a; getResult reads the
     * stored object back.
     */
    constructor(component: AdsComponent, context: Context?, adUnitId: String?, adSize: zzr?) {
        kind = 29
        val contextFactory = zzinx.a(context)
        val adSizeFactory = zzinx.a(adSize)
        val adUnitIdFactory = zzinx.a(adUnitId)
        val executorProvider = component.executorProvider
        val signalProvider = zzinv.a(zzeub(executorProvider))
        val tracerProvider = component.tracerProvider
        val monitorProvider = zzinv.a(zzfki(tracerProvider))
        val contextProvider = component.contextProvider
        val versionInfoFactory = component.versionInfoFactory
        val flags = ConstantsHolder.flags
        // The same signalProvider and monitorProvider instances go to both zzfjh here and zzeuj
        // below, so the loader and the final object share them.
        val loaderProvider = zzinv.a(
            zzfjh(contextProvider, signalProvider, monitorProvider, contextFactory, versionInfoFactory)
        )
        val adsModule: zzcpa = component.adsModule
        val settingsProvider = component.settingsProvider
        this.value = zzinv.a(
            zzeuj(
                contextFactory,
                adSizeFactory,
                adUnitIdFactory,
                loaderProvider,
                signalProvider,
                monitorProvider,
                adsModule,
                settingsProvider,
                executorProvider
            )
        )
    }

    /**
     * A null payload, or one of another type, makes this cast throw, so no holder is created.
     */
    constructor(source: HolderSource) {
        kind = 8
        value = source.payload as zzca
    }

    /**
     * config is not stored; only the binder is kept.
     */
    constructor(config: zzbev?, binder: IInterface?, kind: Byte) {
        this.kind = kind
        value = binder
    }

    /**
     * flag is ignored and value stays null, so only kind distinguishes these holders.
     */
    constructor(flag: Boolean, kind: Byte) {
        this.kind = kind
    }

    /**
     * The loader is only checked for null, which throws NullPointerException, and is not kept; the
     * engine is what i later uses.
     */
    constructor(loader: zzbul?, engine: zzbug?) {
        kind = 25
        value = engine
        Objects.requireNonNull(loader)
    }

    /**
     * The slice shares the buffer's bytes but has its own position and limit, starting at the
     * buffer's current position; for example, a 100-byte buffer at position 10 gives a 90-byte
     * slice, and offsets in updateDigests count from that point.
     */
    constructor(buffer: ByteBuffer) {
        kind = 22
        value = buffer.slice()
    }

    constructor(kind: Byte, value: Any?) {
        this.kind = kind
        this.value = value
    }

    constructor(kind: Byte) {
        this.kind = kind
        // Kind 15 gets the EntryCache used by the backoff methods and kind 17 the list used by
        // pickWeighted; every other kind gets a LinkedHashMap in access order, so iteration runs
        // from the least recently accessed key.
        when (kind.toInt()) {
            15 -> {
                value = EntryCache(1.toByte())
            }

            17 -> {
                value = ArrayList<Any?>()
            }

            else -> {
                value = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            }
        }
    }

    constructor(uri: Uri?, description: ClipDescription?, uri1: Uri?) {
        kind = 3
        // The choice depends only on the running API level, and both branches get the same three
        // arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = ClipData2(uri, description, uri1)
        } else {
            this.value = Bookmarks(uri, description, uri1, 14.toByte())
        }
    }

    /**
     * Synchronizes on the holder, the same monitor that getRemainingMillis and putWithBackoff use,
     * so a removal never interleaves with a read or an update.
     */
    @Synchronized
    fun removeEntry(key: Any?) {
        (value as EntryCache).remove(key)
    }

    /**
     * Returns how long the key's backoff window has left, or 0. With timestamp 10000 and
     * backoffMillis 4000, a clock of 12500 gives 1500; a clock of 15000 gives -1000, which is
     * clamped to 0; a clock past 1814000 skips the calculation and returns 0.
     */
    @Synchronized
    fun getRemainingMillis(key: Any?): Long {
        val entry = (value as EntryCache).get(key) as CacheEntry?
        if (entry != null) {
            val now = SystemClock.elapsedRealtime()
            val timestamp = entry.timestamp
            val backoffMillis = entry.backoffMillis
            // Entries stay relevant for 30 minutes after their backoff window ends.
            if (now <= timestamp + backoffMillis + 1800000L) {
                val remaining = timestamp + backoffMillis - SystemClock.elapsedRealtime()
                return if (remaining >= 0L) remaining else 0L
            }
        }
        return 0L
    }

    /**
     * Runs value as a suspend function that receives a SafeCollector bound to the caller's
     * coroutine context; the finally block releases its intercepted continuation even when the
     * function throws.
     */
    suspend fun runSuspending(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        val safeCollector = kotlinx.coroutines.flow.internal.SafeCollector(collector, coroutineContext)
        try {
            (value as suspend (Any?) -> Any?).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Writes both fields of the AdState held in value; nothing else happens.
     */
    fun setDetails(prefKey: String?, external: Boolean) {
        val options = value as AdState
        options.prefKey = prefKey
        options.external = external
    }

    fun markReady() {
        (value as AdState).ready = true
    }

    /**
     * Reads the object built by the kind-29 constructor through zzinv.b.
     */
    fun getResult(): zzeui? {
        return (value as zzinv<*>).b() as zzeui?
    }

    /** As a ValueSource (kind 29): the value of the combined provider, as getResult. */
    override fun get(): Any? = getResult()

    /**
     * Forwards the position and flag to C only when it is set; otherwise the call does nothing.
     */
    fun onPositionChanged(position: Long, flag: Boolean) {
        val player: zzchv? = (value as zzcku).C
        if (player != null) {
            player.a(position, flag)
        }
    }

    fun setMediaContent(mediaContent: MediaContent?) {
        // With no s delegate the method returns before anything is logged.
        val delegate: zzbmz = (value as NativeAdView).s ?: return
        try {
            // This content type is handed to the delegate and null clears its media content; any
            // other value only logs a hint.
            if (mediaContent is zzfb) {
                delegate.k4(mediaContent)
                return
            }
            if (mediaContent == null) {
                delegate.k4(null)
                return
            }
            zzo.a("Use MediaContent provided by NativeAd.getMediaContent")
        } catch (e: RemoteException) {
            zzo.d("Unable to call setMediaContent on delegate", e)
        }
    }

    /**
     * This is the slice's capacity, so it counts only the bytes that remained when the holder was
     * built.
     */
    override fun getCapacity(): Long {
        return (value as ByteBuffer).capacity().toLong()
    }

    /**
     * Each call returns a new SourceHandle around the holder's current source.
     */
    override fun create(): Any {
        val holder = value as SourceHolder
        return SourceHandle(holder.source)
    }

    /**
     * The child's layout params must be RecyclerView.LayoutParams or the cast throws. Example:
     * left 50, decoration width 8 and leftMargin 4 give 38.
     */
    override fun getChildStart(host: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = host.layoutParams as RecyclerView.LayoutParams
        // The left gap subtracts the decor inset and the left margin; getChildEnd adds the
        // matching right values.
        return host.left - (value as RecyclerView.LayoutManager).getLeftDecorationWidth(host) - layoutParams.leftMargin
    }

    /**
     * Ignores callbacks from any listener that is no longer the controller's current one. Only
     * state 2 is accepted; on success the key's backoff entry is cleared and the state moves to 3.
     */
    override fun onInterstitialLoaded() {
        val controller = value as InterstitialController
        synchronized(controller) {
            if (this !== controller.currentListener) {
                return
            }
            if (controller.state != 2) {
                Checks.fail("Unexpected state in onInterstitialLoaded: " + MediaManager.stateName(controller.state))
                return
            }
            Checks.check(
                "wrappedListener.onAdLoaded() should only be called when mediating",
                controller.wrappedListener != null
            )
            InterstitialController.backoff.removeEntry(controller.settings.key)
            controller.setState(3)
        }
        // The listener is called after the synchronized block, so it runs without the controller's
        // monitor held.
        val listener = (value as InterstitialController).listener
        if (listener != null) {
            listener.onInterstitialLoaded()
        }
    }

    /**
     * Forwards the click only while this is the current listener and the controller reports that
     * it is showing.
     */
    override fun onInterstitialClicked() {
        val controller = value as InterstitialController
        synchronized(controller) {
            if (this !== controller.currentListener) {
                return
            }
            val showing = controller.isShowing()
            Checks.check(
                "Unexpected state in onInterstitialClick: " + MediaManager.stateName(controller.state),
                showing
            )
            if (!showing) {
                return
            }
        }
        val listener = (value as InterstitialController).listener
        if (listener != null) {
            listener.onInterstitialClicked()
        }
    }

    /**
     * Together with getParentEnd, this bounds the content area inside the manager's horizontal
     * padding.
     */
    override fun getParentStart(): Int {
        return (value as RecyclerView.LayoutManager).paddingLeft
    }

    /**
     * Always returns false, whatever menu or item is passed.
     */
    override fun onMenuItemSelected(menu: Item?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Example: width 1080 and paddingRight 16 give 1064.
     */
    override fun getParentEnd(): Int {
        val manager = value as RecyclerView.LayoutManager
        return manager.width - manager.paddingRight
    }

    /**
     * o must be a zzbth; the new session from its i goes to a.a on the engine held in value.
     */
    override fun i(o: Any?) {
        val engine = o as zzbth
        zze.k("Getting a new session for JS Engine.")
        val session: zzbuo = engine.i()
        (value as zzbug).a.a(session)
    }

    override fun j(timeUs: Long, data: zzeu?) {
        zzafu.a(timeUs, data, (value as zzamd).I)
    }

    /**
     * Takes the oldest launched request from the FragmentManager's mLaunchedFragments queue and
     * matches it to an active fragment by mWho. The request is consumed even when no fragment
     * matches, and in that case only a warning is logged.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as androidx.activity.result.ActivityResult?
        val host = value as androidx.fragment.app.FragmentManager
        val request = (Reflect.get(host, "mLaunchedFragments") as java.util.ArrayDeque<*>).pollFirst()
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val who = Reflect.get(request, "mWho") as String
        val requestCode = Reflect.get(request, "mRequestCode") as Int
        val fragment = Reflect.call(Reflect.call(host, "getFragmentStore"), "findActiveFragment", who) as androidx.fragment.app.Fragment?
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
            return
        }
        fragment.onActivityResult(requestCode, activityResult!!.resultCode, activityResult.data)
    }

    /**
     * l stores 1 and u stores -1 in the same b field, so b shows which of the two ran last.
     */
    override fun l(o: Any?) {
        (value as zzcgv).b.set(1)
    }

    /**
     * Only a filter containing PickerMode.TEXT copies the node's name into the save field, and
     * only that case needs a non-null node. The result is false either way.
     */
    override fun handleSelection(node: FileDirectory?, filter: ArrayList<Any?>): Boolean {
        if (filter.contains(PickerMode.TEXT)) {
            val panel = (value as FileSaverWindow).saver
            val text = node!!.name
            val textView: TextView? = panel.saveNameField
            if (textView != null) {
                textView.setText(text)
            }
        }
        return false
    }

    /**
     * An equal volume returns early, so b(false) runs only when e actually changes; the comparison
     * is exact float equality.
     */
    override fun n(volume: Float) {
        val state: zzaek = (value as zzaed).b
        if (state.e == volume) {
            return
        }
        state.e = volume
        state.b(false)
    }

    /**
     * Forwards the visibility only when closeIfCurrent accepts this holder as the current
     * listener.
     */
    override fun onVisibilityChanged(visibility: Boolean) {
        val controller = value as InterstitialController
        if (controller.closeIfCurrent(this)) {
            val listener = controller.listener
            if (listener != null) {
                listener.onVisibilityChanged(visibility)
            }
        }
    }

    /**
     * The lock covers only the shared buffer's position and limit. Example: offset 10 and len 20
     * set the limit to 30 and the position to 10, which gives a 20-byte slice that the digests
     * read outside the lock.
     */
    override fun updateDigests(digests: Array<MessageDigest>, offset: Long, len: Int) {
        val source = value as ByteBuffer
        val slice: ByteBuffer = synchronized(source) {
            val start = offset.toInt()
            // start + len must not pass the capacity, otherwise limit throws
            // IllegalArgumentException. The limit is set first, so a start beyond the previous
            // call's limit is still a valid position.
            source.limit(start + len)
            source.position(start)
            source.slice()
        }
        for (digest in digests) {
            // Each update reads the slice up to its limit, so the position is reset so that every
            // digest sees the same bytes.
            slice.position(0)
            digest.update(slice)
        }
    }

    /**
     * Delegates to the layout manager; the index counts the manager's attached children.
     */
    override fun getChildAt(pos: Int): View? {
        return (value as RecyclerView.LayoutManager).getChildAt(pos)
    }

    /**
     * Follows the same current-listener and showing checks as onInterstitialClicked.
     */
    override fun onInterstitialPresented() {
        val controller = value as InterstitialController
        synchronized(controller) {
            if (this !== controller.currentListener) {
                return
            }
            val showing = controller.isShowing()
            Checks.check(
                "Unexpected state in onInterstitialPresented: " + MediaManager.stateName(controller.state),
                showing
            )
            if (!showing) {
                return
            }
        }
        val listener = (value as InterstitialController).listener
        if (listener != null) {
            listener.onInterstitialPresented()
        }
    }

    /**
     * Only the current listener acts. If the controller is showing, a warning is logged and
     * notification depends on closeIfCurrent. A state other than 2 only reports a failure. In
     * state 2 the key's backoff grows, the state returns to 1, and the listener is always
     * notified, because notify is set to true after the check.
     */
    override fun onInterstitialFailed(failReason: AdError2?) {
        val controller = value as InterstitialController
        var notify = false
        synchronized(controller) {
            val current = controller.currentListener
            notify = false
            if (this === current) {
                if (controller.isShowing()) {
                    Log.println(5, "AppBrain", "Interstitial loading error while showing")
                    notify = controller.closeIfCurrent(this)
                } else if (controller.state != 2) {
                    Checks.fail(
                        "Unexpected state in onInterstitialFailedToLoad: " + MediaManager.stateName(controller.state)
                    )
                } else {
                    if (controller.wrappedListener != null) {
                        notify = true
                    }
                    Checks.check(
                        "wrappedListener.onAdFailedToLoad() should only be called when mediating",
                        notify
                    )
                    InterstitialController.backoff.putWithBackoff(controller.settings.key)
                    controller.setState(1)
                    notify = true
                }
            }
        }
        if (notify) {
            val listener = (value as InterstitialController).listener
            if (listener != null) {
                listener.onInterstitialFailed(failReason)
            }
        }
    }

    /**
     * With kind 13, tapRepeat goes up for every window except the one held here. Other kinds count
     * events whose header title starts with neither "actives" nor "allapps"; for example, a title
     * of "allapps-main" leaves the count unchanged.
     */
    override fun onWindow(event: FloatingWindow) {
        when (kind.toInt()) {
            13 -> {
                if (event !== value as FloatingWindow) {
                    event.tapRepeat++
                }
            }

            else -> {
                if (!event.config.app.getHeader().getTitle().startsWith("actives")
                    && !event.config.app.getHeader().getTitle().startsWith("allapps")
                ) {
                    val counter = value as Counter2
                    val next = counter.count + 1
                    counter.count = next
                }
            }
        }
    }

    override fun u(error: Throwable?) {
        (value as zzcgv).b.set(-1)
    }

    /**
     * When the overflow menu is showing, the panel is reported as closed. Otherwise the menu is
     * reported as opened, but only if onPreparePanel allows it.
     */
    override fun onMenuClosed(menu: Item) {
        val panel = value as androidx.appcompat.app.ToolbarActionBar
        val overflowShowing = (Reflect.get(panel, "mDecorToolbar") as androidx.appcompat.widget.DecorToolbar).isOverflowMenuShowing()
        val callback: Window.Callback = Reflect.get(panel, "mWindowCallback") as Window.Callback
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Mirrors getChildStart. Example: right 200, decoration width 8 and rightMargin 4 give 212.
     */
    override fun getChildEnd(host: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = host.layoutParams as RecyclerView.LayoutParams
        return host.right + (value as RecyclerView.LayoutManager).getRightDecorationWidth(host) + layoutParams.rightMargin
    }

    /**
     * Uses equals rather than identity; with a null value nothing matches, since o is non-null.
     */
    override fun apply(o: Any): Boolean {
        // Matches the object this holder was built around.
        return o == value
    }

    /**
     * Draws one offer with probability proportional to its score and removes it. Example: scores 1
     * and 3 give a total of 4; a draw of 2.5 leaves 1.5 after the first offer and -1.5 after the
     * second, so the second is returned. Returning right after the removal ends the loop before it
     * iterates again.
     */
    fun pickWeighted(): WeightedValue? {
        @Suppress("UNCHECKED_CAST")
        val offers = value as ArrayList<ScoredOffer>
        if (offers.isEmpty()) {
            return null
        }
        var total = 0.0f
        for (offer in offers) {
            total += offer.score
        }
        var remaining = (Math.random() * total).toFloat()
        for (offer in offers) {
            remaining -= offer.score
            if (remaining < 0.0f) {
                offers.remove(offer)
                return offer.offer
            }
        }
        // Reached when no subtraction goes below zero, for instance when all scores are 0; the
        // last offer is then taken.
        return offers.removeAt(offers.size - 1).offer
    }

    /**
     * Replaces the list with one ScoredOffer per offer, pairing offers[i] with scores.valueAt(i)
     * for each index below offers.size.
     */
    fun rebuildWeights(weightedOffer: WeightedSource) {
        @Suppress("UNCHECKED_CAST")
        val offers = value as ArrayList<ScoredOffer>
        offers.clear()
        var index = 0
        while (index < weightedOffer.offers.size) {
            offers.add(
                ScoredOffer(
                    weightedOffer.offers.get(index) as WeightedValue,
                    weightedOffer.scores.valueAt(index)
                )
            )
            index++
        }
        offers.size
    }

    /**
     * First drops entries whose window ended more than 30 minutes ago. If this key's own entry is
     * among them, the lookup below finds nothing and the backoff restarts at 2000. Repeated
     * failures give 2000, 4000 and so on up to 128000, then 256000, where it stays.
     */
    @Synchronized
    fun putWithBackoff(key: Any?) {
        val cache = value as EntryCache
        val iterator = cache.values.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as CacheEntry
            if (SystemClock.elapsedRealtime() > entry.timestamp + entry.backoffMillis + 1800000L) {
                iterator.remove()
            }
        }
        var entry = cache.remove(key) as CacheEntry?
        if (entry == null) {
            entry = CacheEntry()
            entry.timestamp = SystemClock.elapsedRealtime()
            entry.backoffMillis = 2000L
        } else {
            entry.timestamp = SystemClock.elapsedRealtime()
            val backoffMillis = entry.backoffMillis
            // Backoff doubles on each failure until it passes 128 seconds.
            if (backoffMillis <= 128000L) {
                entry.backoffMillis = backoffMillis * 2L
            }
        }
        // Putting the entry back writes the new timestamp and backoff under the key, whether it
        // was newly created or updated.
        cache.put(key, entry)
    }
}
