/*
 * Routes several callbacks through one class whose role is set by the mode byte, and the generic
 * fields source, owner, state, extra and config are cast differently in each mode. In mode 3 it
 * produces timed-text cues: the constructor stores sorted event times in state, a and z expose
 * them, and c builds the cues for one time. Mode 0 wraps a BillingClient that is built on first
 * use, mode 1 builds a SchedulerImpl, and mode 2 runs queued Runnables one at a time. Modes 5 to 8
 * receive ad load results through l and u, and every other mode receives signal generation results
 * there.
 */
package unnamed

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.View

import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzg
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc
import com.google.android.gms.internal.ads.zzanu
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzbla
import com.google.android.gms.internal.ads.zzcfb
import com.google.android.gms.internal.ads.zzcfi
import com.google.android.gms.internal.ads.zzcgo
import com.google.android.gms.internal.ads.zzcvn
import com.google.android.gms.internal.ads.zzcx
import com.google.android.gms.internal.ads.zzcyl
import com.google.android.gms.internal.ads.zzczb
import com.google.android.gms.internal.ads.zzdmx
import com.google.android.gms.internal.ads.zzdoe
import com.google.android.gms.internal.ads.zzdpa
import com.google.android.gms.internal.ads.zzdwk
import com.google.android.gms.internal.ads.zzdwp
import com.google.android.gms.internal.ads.zzese
import com.google.android.gms.internal.ads.zzesj
import com.google.android.gms.internal.ads.zzeup
import com.google.android.gms.internal.ads.zzeux
import com.google.android.gms.internal.ads.zzfgl
import com.google.android.gms.internal.ads.zzfjg
import com.google.android.gms.internal.ads.zzfkq
import com.google.android.gms.internal.ads.zzfld
import com.google.android.gms.internal.ads.zzflo
import com.google.android.gms.internal.ads.zzfmt
import com.google.android.gms.internal.ads.zzfmy
import com.google.android.gms.internal.ads.zzfqw
import com.google.android.gms.internal.ads.zzfrg
import com.google.android.gms.internal.ads.zzhcv
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

import java.util.Collections
import java.util.LinkedList
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Executor

import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor fills the fields in the order source, owner, state, extra, config, so
 * each secondary constructor below reorders its own arguments when it delegates.
 */
class AdLoadHandler(
    @JvmField var source: Any?,
    @JvmField val owner: Any?,
    @JvmField var state: Any?,
    @JvmField var extra: Any?,
    @JvmField var config: Any?,
    /** Role of this instance: 0 billing, 1 component provider, 2 task queue, 3 timed-text cues, 5-8 ad load callbacks, others signal generation. */
    @JvmField val mode: Byte) : ValueSource, zzanu, zzg, zzhcv {

    /**
     * Mode 3: images go to source, the cue tree to owner, a read-only view of styles to extra and
     * regions to config. state stays null until the body fills it with the event times.
     */
    constructor(root: CueNode, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) :
            this(images, root, null, Collections.unmodifiableMap(styles), regions, 3) {
        // The TreeSet sorts the collected times in ascending order and drops duplicates, so two
        // nodes that start at the same time give one entry and z returns strictly increasing
        // values.
        val times = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(times, false)
        // The set is copied into a primitive array so that a and z can index it directly, and i
        // counts the slots written.
        val eventTimes = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        state = eventTimes
    }

    /**
     * Mode 2: owner is the queue of pending Runnables, state is a Handler on the main looper,
     * extra is an empty HashMap, and source holds the running task, which starts as null.
     */
    constructor() : this(null, LinkedList<Runnable>(), Handler(Looper.getMainLooper()), HashMap<Any?, Any?>(), null, 2) {
        // QueueCallback takes this instance, which a delegation call cannot pass, so config is
        // assigned in the body.
        config = QueueCallback(18.toByte(), this)
    }

    /**
     * Mode 1: the arguments are stored as source = second, owner = executor, state = dispatcher,
     * extra = appState and config = first. get reads them back in the original argument order.
     */
    constructor(executor: ValueSource, dispatcher: ValueSource, appState: ValueSource, first: ValueSource, second: ValueSource) :
            this(second, executor, dispatcher, appState, first, 1)

    /**
     * BillingUpdateListener needs this, so it is also set after delegation. state stays null until
     * createBillingClient builds the client.
     */
    constructor(activity: ActivityMain) : this(null, activity, null, null, null, 0) {
        source = BillingUpdateListener(this)
    }

    /** Mode 0: the actions run on purchase lists, set by the Bookmarks that owns this handler. */
    @JvmField var primaryHandler: Function1<Any?, Any?>? = null
    @JvmField var secondaryHandler: Function1<Any?, Any?>? = null

    /**
     * Handles mode 7 failures. Everything after the error is built runs while holding the monitor
     * of source, the same lock onInterstitialAdLoaded takes, so a success and a failure on one
     * loader do not interleave.
     */
    private fun onInterstitialFailure(e: Throwable) {
        val flags = zzba.e
        if (flags.c.a(zzbjg.I6) as Boolean) {
            zze.l("Interstitial ad failed to load", e)
        }
        val ad = config as zzdoe
        // The error is derived from the throwable together with a value read from ad.b(). The same
        // error object then goes to ad.a().i0, to both executor tasks and to the result record.
        val error = zzfmy.b(e, ad.b().l)
        val loader = source as zzfjg
        synchronized(loader) {
            // loader.i is cleared on failure here and on success in onInterstitialAdLoaded, so
            // neither outcome leaves it set.
            loader.i = null
            ad.a().i0(error)
            if (flags.c.a(zzbjg.r9) as Boolean) {
                // The two tasks go to loader.b only when flag zzbjg.r9 is on, AdFailureTask first
                // and AdFailureNotifier second. The same flag gates the tasks on the success side.
                loader.b.execute(AdFailureTask(this, error, 6.toByte()))
                loader.b.execute(AdFailureNotifier(this, error, 6.toByte()))
            }
            zzfmt.a(error.c, "InterstitialAdLoader.onFailure", e)
            (owner as zzeup).a_7()
            // The tracker path runs only when zzbla.c.c() is true and state holds a non-null
            // tracker. On that path the error goes to tracker.f and info is passed whole.
            // Otherwise info records the error itself, and its o() result goes to loader.g.
            val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
            if (tracker != null) {
                tracker.f(error)
                val info = extra as zzfqw
                info.c(e)
                info.I(false)
                tracker.a(info)
                tracker.h()
            } else {
                val results = loader.g
                val info = extra as zzfqw
                info.e(error)
                info.c(e)
                info.I(false)
                results.b(info.o())
            }
        }
    }

    /**
     * Handles mode 8 failures. The error carries the extra value only when loader.e.g() returns an
     * ad. Without an ad, loader.d receives the error and a component is built from config, which
     * must then hold a RewardedAdConfig.
     */
    private fun onRewardedFailure(e: Throwable) {
        if (zzba.e.c.a(zzbjg.I6) as Boolean) {
            zze.l("Rewarded ad failed to load", e)
        }
        val loader = source as zzfkq
        val rewardedAd = loader.e.g() as zzdwp?
        val error = if (rewardedAd == null) {
            zzfmy.b(e, null)
        } else {
            zzfmy.b(e, (rewardedAd as com.google.android.gms.internal.ads.o).a().l)
        }
        synchronized(loader) {
            if (rewardedAd != null) {
                rewardedAd.c().i0(error)
                // Only the branch with an ad posts AdFailureTask, and no flag gates it here.
                loader.b.execute(AdFailureTask(this, error, 7.toByte()))
            } else {
                loader.d.i0(error)
                (loader.b(config as RewardedAdConfig) as RewardedAdComponent).adComponent().a().f.S()
            }
            zzfmt.a(error.c, "RewardedAdLoader.onFailure", e)
            (owner as zzeup).a_7()
            // Uses the same tracker-or-results reporting as onInterstitialFailure, with the
            // results going to loader.g.
            val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
            if (tracker != null) {
                tracker.f(error)
                val info = extra as zzfqw
                info.c(e)
                info.I(false)
                tracker.a(info)
                tracker.h()
            } else {
                val results = loader.g
                val info = extra as zzfqw
                info.e(error)
                info.c(e)
                info.I(false)
                results.b(info.o())
            }
        }
    }

    /**
     * Handles mode 6 successes while holding the loader's monitor, the same lock the mode 6 branch
     * of u takes.
     */
    private fun onAppOpenAdLoaded(result: Any?) {
        val loader = source as zzfgl
        val ad = result as zzcyl?
        synchronized(loader) {
            if (ad != null) {
                ad.b()
            }
            // loader.j is cleared on success here and on failure in u, so either outcome leaves it
            // null.
            loader.j = null
            // When flag zzbjg.q9 is on, loader.d is attached to the ad as field u. The
            // interstitial and rewarded paths use fields s and v instead.
            if (zzba.e.c.a(zzbjg.q9) as Boolean) {
                val adSetup = ad!!.g.c
                val listener = loader.d
                adSetup.a.u = listener
            }
            (owner as zzeup).A(ad)
            // On success the tracker receives ad.a.b and ad.f.c through e and g. On the results
            // path the same two values go into info.g and info.j before o() is sent to loader.h
            // rather than loader.g.
            val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
            if (tracker != null) {
                tracker.e(ad!!.a.b)
                tracker.g(ad.f.c)
                val info = extra as zzfqw
                info.I(true)
                tracker.a(info)
                tracker.h()
            } else {
                val results = loader.h
                val info = extra as zzfqw
                info.g(ad!!.a.b)
                info.j(ad.f.c)
                info.I(true)
                results.b(info.o())
            }
        }
    }

    /**
     * Handles mode 7 successes. Flag zzbjg.r9 is read twice: first to attach loader.d and loader.e
     * to the ad as s and v, then after owner.A to post two AdLoadedTask runs, with argument 1
     * before argument 0.
     */
    private fun onInterstitialAdLoaded(result: Any?) {
        val loader = source as zzfjg
        val ad: zzcyl? = result as zzdmx?
        synchronized(loader) {
            if (ad != null) {
                ad.b()
            }
            // loader.i is cleared here just as in onInterstitialFailure.
            loader.i = null
            val flags = zzba.e
            if (flags.c.a(zzbjg.r9) as Boolean) {
                val adSetup = ad!!.g.c
                val listener = loader.d
                val events = adSetup.a
                events.s = listener
                events.v = loader.e
            }
            (owner as zzeup).A(ad)
            if (flags.c.a(zzbjg.r9) as Boolean) {
                loader.b.execute(AdLoadedTask(this, 1.toByte()))
                loader.b.execute(AdLoadedTask(this, 0.toByte()))
            }
            val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
            if (tracker != null) {
                tracker.e(ad!!.a.b)
                tracker.g(ad.f.c)
                val info = extra as zzfqw
                info.I(true)
                tracker.a(info)
                tracker.h()
            } else {
                val results = loader.g
                val info = extra as zzfqw
                info.g(ad!!.a.b)
                info.j(ad.f.c)
                info.I(true)
                results.b(info.o())
            }
        }
    }

    /**
     * Handles mode 8 successes. loader.d is attached as v with no flag check. After owner.A,
     * loader.d is both wrapped in a PendingAction posted to loader.b and has d() called on the
     * current thread, so loader.b decides which of the two runs first.
     */
    private fun onRewardedAdLoaded(result: Any?) {
        val loader = source as zzfkq
        val ad: zzcyl? = result as zzdwk?
        synchronized(loader) {
            if (ad != null) {
                ad.b()
            }
            val adSetup = ad!!.g.c
            val listener = loader.d
            adSetup.a.v = listener
            (owner as zzeup).A(ad)
            val executor = loader.b
            val pending = loader.d
            executor.execute(PendingAction(14.toByte(), pending))
            loader.d.d()
            val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
            if (tracker != null) {
                tracker.e(ad.a.b)
                tracker.g(ad.f.c)
                val info = extra as zzfqw
                info.I(true)
                tracker.a(info)
                tracker.h()
            } else {
                val results = loader.g
                val info = extra as zzfqw
                info.g(ad.a.b)
                info.j(ad.f.c)
                info.I(true)
                results.b(info.o())
            }
        }
    }

    /**
     * Mode 3: the number of distinct event times, which is the valid index range for z.
     */
    override fun a(): Int = (state as LongArray).size

    override fun b() {}

    /**
     * Mode 3: builds the cues active at timeUs. Image cues come first, in the order collectImages
     * added them. Text cues follow in ascending key order, because cueTexts is a TreeMap. The
     * root's regionId is passed to all three collectors.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(timeUs: Long): ArrayList<Any?> {
        val styles = extra as Map<String, *>
        val regions = config as HashMap<String, CueRegion>
        val images = source as HashMap<String, String>
        val root = owner as CueNode
        // Each pair holds a region id in first and an image id in second, as the lookups below use
        // them.
        val imageRegions = ArrayList<Pair<String, String>>()
        val regionId = root.regionId
        root.collectImages(timeUs, regionId, imageRegions)
        val cueTexts = TreeMap<String, zzcx>()
        root.collectText(timeUs, false, regionId, cueTexts)
        // Region styles are applied to the builders in cueTexts, so this call has to follow
        // collectText, which fills that map.
        root.applyRegionStyles(timeUs, styles, regions, regionId, cueTexts)
        val cues = ArrayList<Any?>()
        val size = imageRegions.size
        for (i in 0 until size) {
            val pair = imageRegions[i]
            // A pair whose image id has no entry is skipped. If the image is found but its region
            // is missing, the CueRegion cast below throws.
            val image = images[pair.second]
            if (image != null) {
                // Base64.decode throws IllegalArgumentException on malformed input.
                // decodeByteArray returns null for bytes it cannot decode, which leaves cue.b
                // null.
                val bytes = Base64.decode(image, 0)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val region = regions[pair.first] as CueRegion
                // Image cues take position, line, anchor, width, height and vertical type from the
                // region and set cue.i and cue.f to 0. Unlike text cues, they also set the height
                // in cue.m.
                val cue = zzcx()
                cue.b = bitmap
                cue.a = null
                cue.h = region.position
                cue.i = 0
                cue.e = region.line
                cue.f = 0
                cue.g = region.lineAnchor
                cue.l = region.width
                cue.m = region.height
                cue.n = region.verticalType
                cues.add(cue.b())
            }
        }
        // Each text builder is cleaned in a fixed order: deleted spans, space runs, a leading
        // space, spaces after line breaks, a trailing space, spaces before line breaks, then a
        // trailing newline. Example: " a  \n b " becomes " a \n b ", then "a \n b ", "a \nb ", "a
        // \nb" and finally "a\nb".
        for (entry in cueTexts.entries) {
            val region = regions[entry.key] as CueRegion
            val cue = entry.value
            val text = cue.a as SpannableStringBuilder
            // Spans marked DeletedSpan are cut out together with their text before any whitespace
            // handling, so any spaces left on either side of a removed span are collapsed below.
            for (span in text.getSpans(0, text.length, DeletedSpan::class.java)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into one
            var pos = 0
            while (pos < text.length) {
                val next = pos + 1
                if (text[pos] == ' ') {
                    var end = next
                    while (end < text.length && text[end] == ' ') {
                        end++
                    }
                    // count is the number of extra spaces after the one at pos, and deleting only
                    // those keeps a single space. For "a   b", pos 1 gives end 4 and count 2, and
                    // delete(1, 3) leaves "a b".
                    val count = end - next
                    if (count > 0) {
                        text.delete(pos, count + pos)
                    }
                }
                // After a deletion, the character at next is the first non-space character
                // following the kept space.
                pos = next
            }
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            // Drop spaces that follow a line break
            pos = 0
            // Runs are already collapsed at this point, so at most one space can follow a line
            // break, and deleting one character at next is enough.
            while (pos < text.length - 1) {
                val next = pos + 1
                if (text[pos] == '\n' && text[next] == ' ') {
                    text.delete(next, pos + 2)
                }
                pos = next
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            // Drop spaces that precede a line break
            pos = 0
            // Once the space at pos is deleted, the newline moves to pos and pos = next steps past
            // it. A single deletion is enough because runs were collapsed first.
            while (pos < text.length - 1) {
                val next = pos + 1
                if (text[pos] == ' ' && text[next] == '\n') {
                    text.delete(pos, next)
                }
                pos = next
            }
            // Only one trailing newline is removed.
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            // Text cues take line and line type, anchor, position, width, text size and size type,
            // and vertical type from the region, but not height.
            val line = region.line
            val lineType = region.lineType
            cue.e = line
            cue.f = lineType
            cue.g = region.lineAnchor
            cue.h = region.position
            cue.l = region.width
            val textSize = region.textSize
            val textSizeType = region.textSizeType
            cue.k = textSize
            cue.j = textSizeType
            cue.n = region.verticalType
            cues.add(cue.b())
        }
        return cues
    }

    override fun d_3() {}

    /**
     * Wraps runnable in a DeferredAction that also carries this handler and posts it through
     * UiThread.post. This method itself does not add the runnable to owner's queue.
     */
    fun schedule(runnable: Runnable) {
        UiThread.post(DeferredAction(this, runnable, false, null, null, 21.toByte()))
    }

    /**
     * Mode 2: starts the next queued Runnable only when source records no task. The polled
     * runnable is wrapped in a QueuedTask, stored in source and started with an empty argument
     * array. Later calls do nothing until source is set back to null, and an empty queue leaves
     * source null.
     */
    @Suppress("UNCHECKED_CAST")
    fun runNext() {
        if (source == null) {
            val runnable = (owner as LinkedList<Runnable>).poll()
            if (runnable != null) {
                val task = QueuedTask(this, runnable)
                source = task
                task.start(*arrayOfNulls<Void>(0))
                return
            }
        }
    }

    /**
     * Mode 0: runs action with a ready flag and the client. When the client reports connection
     * state 2, purchases are queried and action is called with true at once. Otherwise a
     * connection is started and action is handed to CallbackHolder instead of being called here.
     * Exceptions from each direct call of action are caught and logged.
     */
    fun withBillingClient(showErrors: Boolean, action: (Boolean, BillingClient) -> Any?) {
        try {
            // An exception thrown here, while reading the state or inside queryPurchases, lands in
            // the outer catch, where action is called with false.
            createBillingClient()
            val client = state as BillingClient
            val connectionState = synchronized(client) {
                client.connectionState
            }
            if (connectionState == 2) {
                queryPurchases()
                try {
                    action(true, state as BillingClient)
                    return
                } catch (e: Exception) {
                    FaLog.info("Payment exception", e)
                    return
                }
            }
            // startConnection returns without waiting. The outcome arrives later through
            // CallbackHolder, which holds action and showErrors.
            try {
                (state as BillingClient).startConnection(CallbackHolder(this, action, showErrors))
                return
            } catch (e: Exception) {
                // The message to update the store app is shown only when showErrors is true, and
                // action is then called with false either way.
                if (showErrors) {
                    showMessage("Cannot connect to Play Store. Be sure it's updated to the newest version.")
                }
                FaLog.info("Cannot connect to billing service.", e)
                try {
                    action(false, state as BillingClient)
                    return
                } catch (e1: Exception) {
                    FaLog.info("Payment exception", e1)
                    return
                }
            }
        } catch (e: Exception) {
            FaLog.info("Cannot create billing client.", e)
            try {
                action(false, state as BillingClient)
            } catch (e1: Exception) {
                FaLog.info("Payment exception", e1)
            }
        }
    }

    /**
     * Every call resolves each source again and returns a new SchedulerImpl. This is only valid in
     * mode 1.
     */
    override fun get(): Any? {
        val executor = (owner as ValueSource).get() as Executor
        val dispatcher = (state as ValueSource).get() as Dispatcher
        val appState = (extra as ValueSource).get()
        val first = (config as ValueSource).get() as EventStore
        val second = (source as ValueSource).get() as EventStore
        return SchedulerImpl(executor, dispatcher, appState, first, second)
    }

    /**
     * Mode 0: builds the BillingClient once and keeps it in state, so later calls find state
     * non-null and do nothing. The client gets source as its purchase listener and has pending
     * purchases enabled for one-time products.
     */
    fun createBillingClient() {
        if (state == null) {
            val activity = owner as ActivityMain
            val builder = BillingClient.newBuilder(activity)
            val builderListener = source as BillingUpdateListener?
            val pendingPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            // Without a listener, state stays null and only a warning is logged, so the later
            // BillingClient casts throw.
            if (builderListener != null) {
                if (pendingPurchases as PendingPurchasesParams? != null) {
                    val listener = builderListener as BillingUpdateListener?
                    val options = pendingPurchases
                    val client: BillingClient
                    if (listener != null) {
                        val purchaseListener = builderListener
                        client = builder.setListener(purchaseListener).enablePendingPurchases(options).build()
                    } else {
                        client = builder.enablePendingPurchases(options).build()
                    }
                    state = client
                    return
                }
                FaLog.warn("Pending purchases for one-time products must be supported.")
                return
            }
            FaLog.warn("Please provide a valid listener for purchases updates.")
        }
    }

    /**
     * Mode 0: starts an asynchronous query for in-app purchases. It is skipped when
     * AppState.billingDisabled is set or when the client is not in connection state 2. state must
     * already hold a client, or the cast throws.
     */
    fun queryPurchases() {
        if (!AppState.billingDisabled) {
            val client = state as BillingClient
            val connectionState = synchronized(client) {
                client.connectionState
            }
            if (connectionState == 2) {
                val billingClient = state as BillingClient
                // A new BillingUpdateListener is created for each query, separate from the
                // instance kept in source for purchase updates.
                val listener = BillingUpdateListener(this)
                // The client answers the listener itself, on success and on failure.
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener)
            }
        }
    }

    /**
     * Mode 0: runOnUiThread runs the SwitchRunnable immediately when already on the UI thread and
     * otherwise queues it on that thread.
     */
    fun showMessage(message: String) {
        (owner as ActivityMain).runOnUiThread(SwitchRunnable(this, message, 16.toByte()))
    }

    /**
     * Success callback. Mode 5 is handled inline, modes 6 to 8 go to the on...Loaded helpers, and
     * every other mode, including 0 to 3, is treated as a signal generation result.
     */
    override fun l(result: Any?) {
        when (mode) {
            // Mode 5 has the same shape as the other loaded handlers, with these differences:
            // loader.d.b is attached as s with no flag check, owner is cast to AdLoadListener, a
            // notifier is posted on loader.b.d(), and results go to loader.e.
            5.toByte() -> {
                val loader = source as zzeux
                val ad = result as zzcyl?
                synchronized(loader) {
                    if (ad != null) {
                        ad.b()
                    }
                    val adSetup = ad!!.g.c
                    val listener = loader.d.b
                    adSetup.a.s = listener
                    (owner as AdLoadListener).A(ad)
                    loader.b.d().execute(AdLoadedNotifier(this, 1.toByte()))
                    val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
                    if (tracker != null) {
                        tracker.e(ad.a.b)
                        tracker.g(ad.f.c)
                        val info = extra as zzfqw
                        info.I(true)
                        tracker.a(info)
                        tracker.h()
                    } else {
                        val results = loader.e
                        val info = extra as zzfqw
                        info.g(ad.a.b)
                        info.j(ad.f.c)
                        info.I(true)
                        results.b(info.o())
                    }
                }
            }
            6.toByte() -> onAppOpenAdLoaded(result)
            7.toByte() -> onInterstitialAdLoaded(result)
            8.toByte() -> onRewardedAdLoaded(result)
            else -> {
                // Signal generation: extra holds the callback, config holds info, owner holds the
                // context and source holds signals. The value in state is passed to zzap.h6
                // together with the context to obtain the tracker.
                val callback = extra as zzcfb?
                val info = config as zzfqw
                val context = owner as SignalContext
                val signals = source as zzap
                val generated = signals.T
                val request = result as zzbc?
                val tracker = zzap.h6(context, state as zzcfi?)
                // signals.T is set to true before the x8 check, so it is set whether or not
                // generation is enabled.
                generated.set(true)
                // When flag zzbjg.x8 is off, the callback receives only the disabled message
                // through s, and a RemoteException from that call is passed to zzo.c.
                if (!(zzba.e.c.a(zzbjg.x8) as Boolean)) {
                    if (callback != null) {
                        try {
                            callback.s("QueryInfo generation has been disabled.")
                        } catch (e: RemoteException) {
                            zzo.c("QueryInfo generation has been disabled." + e.toString())
                        }
                    }
                    if (zzbla.e.c() as Boolean && tracker != null) {
                        info.m0("QueryInfo generation has been disabled.")
                        info.I(false)
                        tracker.a(info)
                        tracker.h()
                    }
                } else {
                    // A return from the JSON checks below still runs the finally block, so the
                    // tracker still receives info when zzbla.e is on.
                    try {
                        if (request != null) {
                            val json: JSONObject
                            try {
                                // request.b must parse as a JSON object. If it does not, the
                                // callback gets the parse error text, info is marked failed and
                                // the method returns without calling r2.
                                json = JSONObject(request.b)
                            } catch (e: JSONException) {
                                zzo.f("Failed to create JSON object from the request string.")
                                callback?.s("Internal error for request JSON: " + e.toString())
                                info.c(e)
                                info.I(false)
                                zzt.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", e)
                                return
                            }
                            // A missing or empty request_id rejects the request in the same way,
                            // before params are touched.
                            if (TextUtils.isEmpty(json.optString("request_id", ""))) {
                                zzo.f("The request ID is empty in request JSON.")
                                callback?.s("Internal error: request ID is empty in request JSON.")
                                info.m0("Request ID empty")
                                info.I(false)
                                return
                            }
                            val params = request.d
                            val addCount = signals.H
                            val idKey = signals.I
                            val countKey = signals.J
                            // getInt(countKey, -1) returns -1 when the key is absent, so the count
                            // from signals.K is added only when no count is set and signals.H is
                            // true. A stored value of -1 is also replaced.
                            if (addCount && params != null && params.getInt(countKey, -1) == -1) {
                                params.putInt(countKey, signals.K.get())
                            }
                            if (signals.G && params != null && TextUtils.isEmpty(params.getString(idKey))) {
                                // signals.M is computed only while it is empty, so once it holds a
                                // non-empty value that value is reused for every later request
                                // missing idKey.
                                if (TextUtils.isEmpty(signals.M)) {
                                    signals.M = zzt.C.c.E(signals.t, signals.L.c)
                                }
                                params.putString(idKey, signals.M)
                            }
                            // r2 receives the request's a and b fields together with the possibly
                            // amended params. A null request instead gets r2 with three nulls and
                            // still counts as a success.
                            callback?.r2(request.a, request.b, params)
                            info.I(true)
                        } else {
                            callback?.r2(null, null, null)
                            info.I(true)
                        }
                    } catch (e: RemoteException) {
                        info.c(e)
                        info.I(false)
                        zzo.d("", e)
                        zzt.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", e)
                    } finally {
                        // Tracker reporting happens here for both the success and the
                        // RemoteException paths, and only when zzbla.e is on and h6 returned a
                        // tracker.
                        if (zzbla.e.c() as Boolean && tracker != null) {
                            tracker.a(info)
                            tracker.h()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an ad component from the setup in source and the request in extra, with an
     * AdLoadListener given byte 5 as its listener. It records a PendingAdLoad in config's registry
     * under that registry's lock, and only after that passes the built ad to owner's a.
     */
    override fun m(view: View) {
        val registry = config as zzesj
        val adSetup = (source as zzese).d
        val target = state as zzflo
        val request = extra as zzfld
        val pendingResult = owner as zzcgo
        val holder = ListenerHolder(AdLoadListener(adSetup, request, 5.toByte()), null)
        val requestContext = zzczb(target, request, null)
        val component = adSetup.a.d(requestContext, holder)
        val pending = PendingAdLoad(adSetup, component, 12.toByte())
        synchronized(registry) {
            registry.c = pending
        }
        pendingResult.a(component.buildAd())
    }

    /**
     * Failure callback, mirroring l. Mode 5 and mode 6 are handled inline, modes 7 and 8 go
     * through helpers, and every other mode is treated as a signal generation failure.
     */
    override fun u(e: Throwable) {
        when (mode) {
            // Mode 5 posts AdFailureNotifier on loader.b.d() with no flag check, and owner is cast
            // to AdLoadListener as in the success branch.
            5.toByte() -> {
                val info = extra as zzfqw
                if (zzba.e.c.a(zzbjg.I6) as Boolean) {
                    zze.l("Native ad failed to load", e)
                }
                val ad = config as zzdpa
                val error = zzfmy.b(e, ad.a().l)
                ad.b().i0(error)
                val loader = source as zzeux
                loader.b.d().execute(AdFailureNotifier(this, error, 4.toByte()))
                zzfmt.a(error.c, "NativeAdLoader.onFailure", e)
                (owner as AdLoadListener).a_7()
                // The early return skips the results path only when the zzbla.c flag is on and a
                // tracker is present. In every other case info is sent to loader.e.
                if (zzbla.c.c() as Boolean) {
                    val tracker = state as zzfrg?
                    if (tracker != null) {
                        tracker.f(error)
                        info.c(e)
                        info.I(false)
                        tracker.a(info)
                        tracker.h()
                        return
                    }
                }
                val results = loader.e
                info.e(error)
                info.c(e)
                info.I(false)
                results.b(info.o())
            }
            // The mode 6 failure mirrors onRewardedFailure. The error carries the extra value only
            // when loader.e.g() returns an ad. Without an ad, loader.d gets the error and a
            // component is built from config cast to AppOpenAdConfig.
            6.toByte() -> {
                val flags = zzba.e
                if (flags.c.a(zzbjg.I6) as Boolean) {
                    zze.l("App open ad failed to load", e)
                }
                val loader = source as zzfgl
                val appOpenAd = loader.e.g() as zzcvn?
                val error = if (appOpenAd == null) {
                    zzfmy.b(e, null)
                } else {
                    zzfmy.b(e, appOpenAd.a().l)
                }
                synchronized(loader) {
                    loader.j = null
                    if (appOpenAd != null) {
                        appOpenAd.c().i0(error)
                        // AdFailureTask is posted only when flag zzbjg.q9 is on, the same flag
                        // that gates attaching the listener in onAppOpenAdLoaded.
                        if (flags.c.a(zzbjg.q9) as Boolean) {
                            loader.b.execute(AdFailureTask(this, error, 5.toByte()))
                        }
                    } else {
                        loader.d.i0(error)
                        (loader.c(config as AppOpenAdConfig).f() as zzcvn).a().f.S()
                    }
                    zzfmt.a(error.c, "AppOpenAdLoader.onFailure", e)
                    (owner as zzeup).a_7()
                    val tracker = if (zzbla.c.c() as Boolean) state as zzfrg? else null
                    if (tracker != null) {
                        tracker.f(error)
                        val info = extra as zzfqw
                        info.c(e)
                        info.I(false)
                        tracker.a(info)
                        tracker.h()
                    } else {
                        // Results for this mode go to loader.h, as in onAppOpenAdLoaded.
                        val results = loader.h
                        val info = extra as zzfqw
                        info.e(error)
                        info.c(e)
                        info.I(false)
                        results.b(info.o())
                    }
                }
            }
            7.toByte() -> onInterstitialFailure(e)
            8.toByte() -> onRewardedFailure(e)
            else -> {
                var message = e.message
                // Flag zzbjg.D8 chooses between zzt.C.h.g and zzt.C.h.f for the same throwable and
                // tag.
                if (zzba.e.c.a(zzbjg.D8) as Boolean) {
                    zzt.C.h.g("SignalGeneratorImpl.generateSignals", e)
                } else {
                    zzt.C.h.f("SignalGeneratorImpl.generateSignals", e)
                }
                // In this branch the tracker is derived from owner and state and info is read from
                // config, and the tracker is updated before the callback is told.
                val tracker = zzap.h6(owner as SignalContext, state as zzcfi?)
                if (zzbla.e.c() as Boolean && tracker != null) {
                    val info = config as zzfqw
                    info.c(e)
                    info.I(false)
                    tracker.a(info)
                    tracker.h()
                }
                val callback = extra as zzcfb?
                if (callback != null) {
                    try {
                        // Every message except that exact text gets the "Internal error. " prefix.
                        // A throwable with a null message therefore produces "Internal error.
                        // null".
                        if ("Unknown format is no longer supported." != message) {
                            message = "Internal error. " + message
                        }
                        callback.s(message)
                    } catch (e1: RemoteException) {
                        zzo.d("", e1)
                    }
                }
            }
        }
    }

    /**
     * Mode 3: the event time at index, in ascending order. An index outside 0 until a() throws.
     */
    override fun z(index: Int): Long = (state as LongArray)[index]
}
