/*
 * Keeps at most one loaded app open ad together with its load time, and shows it once. loadAd
 * starts a request whose outcome goes to OpenAdLoadListener, or reports false straight away if
 * starting the request throws. showAd takes the ad out of the field and wires the full-screen
 * callback and a one-minute main-looper timeout to one shared CancelableAction before showing,
 * while isShowing blocks a second show.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

/** Loads and shows app open ads. */
class AppOpenAdManager {
    var appOpenAd: AppOpenAd? = null
    var loadTimeMillis: Long = 0
    var isLoading = false

    /** Check if ad exists and was loaded less than four hours ago. */
    fun isAdAvailable(): Boolean {
        return appOpenAd != null && System.currentTimeMillis() - loadTimeMillis < 14400000L
    }

    fun loadAd(context: Context, function: (Boolean) -> Unit) {
        // Set before the request; only the throwing path below resets it here, and the normal
        // outcome is left to the listener, which is given this manager.
        isLoading = true
        try {
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context.applicationContext,
                context.getString(R.string.app_open_ad_unit_id),
                request,
                OpenAdLoadListener(this, function)
            )
        } catch (e: Throwable) {
            FaLog.warn("FAADS: Cannot load the app open ad.", e)
            isLoading = false
            function.invoke(false)
        }
    }

    var isShowing: Boolean = false

    fun showAd(activity: Activity, function: () -> Unit): Boolean {
        if (isShowing || !isAdAvailable() || appOpenAd == null) {
            return false
        }

        val ad = appOpenAd!!
        // Cleared before showing so this ad cannot be shown again; another show needs a fresh
        // loadAd.
        appOpenAd = null

        val closed = AtomicBoolean(false)
        val handler = Handler(Looper.getMainLooper())
        // The holder starts empty so the action can be built first and the timeout runnable
        // wrapping it filled in afterwards.
        val timeoutRunnable = Ref.ObjectRef<Runnable>()

        val cancelable = CancelableAction(timeoutRunnable, this, closed, function, handler)
        timeoutRunnable.element = AppDispatchRunnable(26.toByte(), cancelable)

        ad.setFullScreenContentCallback(AdEventCallback(1.toByte(), cancelable))

        isShowing = true
        AppOpenAdState.notifyAdShown()

        // Give up waiting for the ad after one minute
        handler.postDelayed(timeoutRunnable.element, 60_000)

        return try {
            ad.show(activity)
            true
        } catch (e: Throwable) {
            FaLog.warn("FAADS: Cannot show the app open ad.", e)
            cancelable.invoke()
            true
        }
    }
}
