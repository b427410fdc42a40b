/*
 * Implements several unrelated callback interfaces in one class whose context, activity and flag
 * fields change meaning with the constructor used. Billing callbacks read an AdLoadHandler from
 * context and a two-argument function from activity. Banner callbacks use a BannerRequest. The
 * SavedStateRegistryOwner constructor pairs the owner with a new SavedStateRegistry, which
 * attachSavedState, restoreSavedState and saveState drive in that order. enqueue and drainQueue
 * keep an ArrayDeque in activity under a lock held in context, and the fail methods report at most
 * once. Every method casts the fields to the types its constructor stored, so calling it on an
 * instance built another way throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzcgo
import com.google.android.gms.internal.ads.zzdey
import com.google.android.gms.internal.ads.zzemt
import com.google.android.gms.internal.ads.zzemu
import com.google.android.gms.internal.ads.zzers
import com.google.android.gms.internal.ads.zzfqw
import com.google.android.gms.internal.ads.zzfrg
import com.google.android.gms.internal.ads.zzhcv
import com.google.android.gms.tasks.Task
import com.selvalix.tools.log.FaLog
import java.util.ArrayDeque
import java.util.ArrayList

class CallbackHolder : ResponseListener, CallbackListener, zzdey, zzhcv, BillingClientStateListener {

    @JvmField
    val context: Any?
    @JvmField
    var activity: Any? = null
    @JvmField
    var flag: Boolean = false

    /**
     * kind 8 makes context a bare lock object; any other kind makes it an ArrayList. enqueue and
     * drainQueue lock on whichever one it is.
     */
    constructor(kind: Byte) {
        context = when (kind.toInt()) {
            8 -> Any()
            else -> ArrayList<Any>()
        }
    }

    constructor(host: BannerRequest, wrapper: ContextThemeWrapper) {
        this.context = host
        this.activity = wrapper
    }

    constructor(function: InterstitialLoader, context: WeightedValue) {
        this.activity = function
        this.context = context
    }

    constructor(first: Any?, second: Any?, flag: Boolean) {
        this.context = first
        this.activity = second
        this.flag = flag
    }

    constructor(errors: zzers, callback: zzemt, resultSender: zzcgo) {
        this.context = callback
        this.activity = resultSender
        this.flag = false
    }

    /**
     * The registry is created here but stays unattached until attachSavedState runs.
     */
    constructor(owner: SavedStateRegistryOwner) {
        this.context = owner
        this.activity = SavedStateRegistry()
    }

    constructor(fragment: ActionHandler3, descriptor: TableDescriptor, done: Boolean) {
        this.activity = fragment
        this.context = descriptor
        this.flag = done
    }

    /**
     * A null response is ignored. Otherwise the response is applied with the descriptor and flag,
     * then the fragment refreshes and updates its views, in that order.
     */
    override fun onResponse(jsonObject: Any?) {
        val fragment = activity as ActionHandler3
        if (jsonObject == null) {
            return
        }
        fragment.applyResponse(context as TableDescriptor, flag, jsonObject as String)
        fragment.refresh()
        fragment.updateViews()
    }

    /**
     * flag only decides whether the message is shown. The stored function is always called with
     * FALSE and the handler's state, and any exception it throws is logged rather than passed on.
     */
    override fun onBillingServiceDisconnected() {
        val obj = context as AdLoadHandler
        if (flag) {
            obj.showMessage("Cannot connect to Play Store. Be sure it's updated to the newest version.")
        }
        try {
            @Suppress("UNCHECKED_CAST")
            (activity as Function2<Any?, Any?, Any?>).invoke(java.lang.Boolean.FALSE, obj.state)
        } catch (th: Exception) {
            FaLog.info("Payment exception", th)
        }
    }

    override fun b() {
        Logger2.warn("HTML banner tried to call close()")
    }

    /**
     * Presents a request built from the host's id and extras on every call. The host is marked
     * closed only on the first call, because flag is set afterwards.
     */
    override fun c() {
        val host = context as BannerRequest
        val request = RequestOptionsBuilder()
        request.requestId = host.requestId
        request.setExtras(host.requestExtras)
        val adSizeRequest = PresentationRequest(RequestOptions(request), PresentationFormat.BANNER)
        DeviceChecks.present(
            UiUtils2.findActivity(activity as ContextThemeWrapper),
            adSizeRequest
        )
        if (flag) {
            return
        }
        flag = true
        host.markClosed()
    }

    /**
     * Response code 0 is the billing library's OK: purchases are queried, then the function gets
     * TRUE. On any other code the function is not called, and the message shows only when flag is
     * set.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val obj = context as AdLoadHandler
        if (result.responseCode == 0) {
            obj.queryPurchases()
            try {
                @Suppress("UNCHECKED_CAST")
                (activity as Function2<Any?, Any?, Any?>).invoke(java.lang.Boolean.TRUE, obj.state)
            } catch (th: Exception) {
                FaLog.info("Payment exception", th)
            }
        } else {
            if (!flag) {
                return
            }
            obj.showMessage("Cannot connect to Play Store. Be sure it's updated to the newest version.")
        }
    }

    /**
     * Uses the same once-only guard as c(), but presents nothing.
     */
    override fun e() {
        if (flag) {
            return
        }
        flag = true
        (context as BannerRequest).markClosed()
    }

    /**
     * Must run while the owner is INITIALIZED. Otherwise Log2.fail is called and the method
     * returns with flag still false, so restoreSavedState would try to attach again.
     */
    fun attachSavedState() {
        val ownerSession = context as SavedStateRegistryOwner
        val lifecycle = ownerSession.lifecycle

        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            Log2.fail("Restarter must be created only during owner's initialization stage")
            return
        }

        lifecycle.addObserver(Recreator(ownerSession))

        val registry = activity as SavedStateRegistry
        // performAttach fails with "SavedStateRegistry was already attached." on a second call,
        // adds the registry's lifecycle observer and marks it attached.
        registry.performAttach(lifecycle)
        flag = true
    }

    /**
     * Attaches if needed, then restores only while the owner is below STARTED. INITIALIZED or
     * CREATED proceed; STARTED or RESUMED go to ErrorReporter2.failWith.
     */
    fun restoreSavedState(savedState: Bundle?) {
        if (!flag) {
            attachSavedState()
        }
        val mLifecycleRegistry = (context as SavedStateRegistryOwner).lifecycle

        if (mLifecycleRegistry.currentState < Lifecycle.State.STARTED) {
            val controller = activity as SavedStateRegistry
            // performRestore fails unless attached and not yet restored, then keeps the bundle
            // under "androidx.lifecycle.BundlableSavedStateRegistry.key" and marks it restored.
            controller.performRestore(savedState)
            return
        }
        ErrorReporter2.failWith(mLifecycleRegistry.currentState, "performRestore cannot be called when owner is ")
    }

    fun saveState(outBundle: Bundle) {
        val controller = activity as SavedStateRegistry
        // Restored state not yet consumed is merged with current provider output. The key
        // "androidx.lifecycle.BundlableSavedStateRegistry.key" is written only when something was
        // saved.
        controller.performSave(outBundle)
    }

    @Synchronized
    fun clearPending() {
        (activity as zzcgo).a(null)
    }

    /**
     * The deque is created on first use and stored in activity. Both enqueue and drainQueue guard
     * it with the lock in context.
     */
    fun enqueue(callback: TaskCallback) {
        synchronized(context!!) {
            @Suppress("UNCHECKED_CAST")
            var queue = activity as ArrayDeque<TaskCallback>?
            if (queue == null) {
                queue = ArrayDeque()
                activity = queue
            }
            queue.add(callback)
        }
    }

    /**
     * The three fail methods share flag as a once-only guard, so after the first report the later
     * ones are dropped.
     */
    @Synchronized
    fun failWithCode(errorCode: Int) {
        if (flag) {
            return
        }
        flag = true
        val errorMessage = zzers.c(errorCode, (context as zzemt).a)
        dispatchError(zze(errorCode, errorMessage, "undefined", null, null))
    }

    override fun l(result: Any?) {
        val zzfqwVar = activity as zzfqw
        zzfqwVar.I(true)
        val zzfrgVar = context as zzfrg
        zzfrgVar.a(zzfqwVar)
        if (flag) zzfrgVar.h()
    }

    /**
     * flag marks a drain in progress, so a second call during a drain, or a call before anything
     * was enqueued, returns at once. Callbacks run outside the lock, so enqueue can add more while
     * a drain runs. With two callbacks queued, both run in order, and the third poll finds nothing
     * and clears flag.
     */
    fun drainQueue(task: Task<*>) {
        synchronized(context!!) {
            if (activity == null || flag) {
                return
            }
            flag = true
        }
        while (true) {
            val pending = synchronized(context!!) {
                @Suppress("UNCHECKED_CAST")
                val next = (activity as ArrayDeque<TaskCallback>).poll()
                if (next == null) {
                    flag = false
                    return
                }
                next
            }
            pending.onComplete(task)
        }
    }

    @Synchronized
    fun failWithMessage(errorCode: Int, errorMessage: String?) {
        if (flag) {
            return
        }
        flag = true
        // A null message falls back to the text zzers.c builds from the code.
        val finalMessage = errorMessage ?: zzers.c(errorCode, (context as zzemt).a)
        dispatchError(zze(errorCode, finalMessage, "undefined", null, null))
    }

    @Synchronized
    fun failWith(error: zze?) {
        if (flag) {
            return
        }
        flag = true
        dispatchError(error)
    }

    @Synchronized
    fun dispatchError(error: zze?) {
        val flagKey = zzbjg.w6
        // The first zzemu argument is 3 when the value looked up for zzbjg.w6 is true, otherwise
        // 1.
        val defaultPriority = if (zzba.e.c.a(flagKey) as Boolean) 3 else 1
        val completedTask = zzemu(defaultPriority, error)
        (activity as zzcgo).b(completedTask)
    }

    /**
     * Acts only when b() on the stored zzfqw returns true. It then calls c(error) and I(false) and
     * hands the object to zzfrg, calling h() only when flag is set, in the same order as l().
     */
    override fun u(error: Throwable?) {
        val zzfqwVar = activity as zzfqw
        if (zzfqwVar.b()) {
            val zzfrgVar = context as zzfrg
            zzfqwVar.c(error)
            zzfqwVar.I(false)
            zzfrgVar.a(zzfqwVar)
            if (flag) zzfrgVar.h()
        }
    }
}
