/*
 * Decides whether opening an AppWindow should be preceded by an ad, using a launch countdown kept
 * as "remaining" in the "Menu" preferences. In the synchronous path, ActivityAd is started with
 * the pending app and data. In the asynchronous path, a background thread shows a progress dialog
 * and races four outcomes: a 20 s timer, the listener's failure handler, the listener's success
 * handler, and an exception while loading. All four share one ValueHolder guard through
 * claimPending, so only the first to claim it invokes the callback. The callback then posts
 * openApp to the main thread. Push-marked settings skip ads entirely.
 */
package com.selvalix.android.flapps.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.appbrain.n
import com.appbrain.r
import com.appbrain.v
import com.appbrain.w
import unnamed.AppWindow
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityAd
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.apps.dialogs.ProgressDialog
import com.selvalix.tools.log.FaLog
import java.util.Timer
import java.util.TimerTask

// Reads and clears the one-shot guard as a single step; true only for the first caller.
private fun claimPending(pending: ValueHolder): Boolean = synchronized(pending) {
    if (pending.getBoolean()) {
        pending.setValue(false)
        true
    } else {
        false
    }
}

class AdManager private constructor(private val context: Context) {

    /**
     * Bundles the window with its launch data so the callback can open it later.
     */
    data class AppDef(val app: AppWindow, val data: String?)

    /**
     * Kept in a field so that AdLoadListener.e can reach it through master after loading.
     */
    private var interstitial: v? = null
    private var lastShownTime: Long = 0

    /**
     * Reports its outcome only through task. The shown flag is true only when the success handler
     * ran without an exception.
     */
    private fun preloadAndShow(app: AppWindow, data: String?, task: (app: AppDef?, shown: Boolean) -> Unit) {

        // No dialog, timer or guard is created here; the callback runs at once with shown=false.
        if (AppSettings.getInstance().isPushMarked()) {
            task.invoke(AppDef(app, data), false)
            return
        }

        // Starts true; the timeout, the failure handler, the success handler and the catch block
        // below each try to claim it.
        val pending = ValueHolder(true)
        val progressDialog = ProgressDialog.show(
            context,
            "ADS",
            context.getString(R.string.app_fileman_progress)
        )

        // Posted to the main looper because launchApp calls this from a background thread.
        Handler(Looper.getMainLooper()).post {
            progressDialog.display()
        }

        val timer = Timer()

        // The timeout is 20000 ms; if no other outcome has claimed the guard by then, the app
        // opens with shown=false.
        timer.schedule(AdTimeoutTask(pending, task, AppDef(app, data), this, timer, progressDialog), 20000)

        try {

            interstitial = v.f()
            interstitial!!.j(
                n.l
            )

            interstitial!!.m(
                AdLoadListener(pending, timer, this, task, AppDef(app, data), progressDialog)
            )

            FaLog.info("ADSC-APPBRAIN: Preloading...")
            interstitial!!.i(context)
        } catch (e: Exception) {
            FaLog.warn("ADSC-APPBRAIN: global exception.", e)

            // Only reached if nothing else has claimed the guard yet, so the callback still fires
            // exactly once.
            if (claimPending(pending)) {

                try {
                    timer.cancel()
                } catch (ig: Exception) {
                }

                saveRemaining(10)
                task.invoke(AppDef(app, data), false)
                Handler(Looper.getMainLooper()).post { progressDialog.closeWindow() }
            }
        }

    }

    /**
     * Runs on the Timer's own thread, which is why the dialog is closed through a main-looper
     * post.
     */
    class AdTimeoutTask(private val pending: ValueHolder, private val task: (app: AppDef?, shown: Boolean) -> Unit, private val appDef: AppDef, private val master: AdManager, private val timer: Timer, private val progressDialog: ProgressDialog) : TimerTask() {

        override fun run() {

            if (claimPending(pending)) {
                task.invoke(appDef, false)
                master.lastShownTime = 0

            }

            // Runs even when another outcome won the guard, so the dialog is closed in every case.
            Handler(Looper.getMainLooper()).post(DialogCloser(progressDialog))

            try {
                timer.cancel()
            } catch (ignored: Exception) {
            }

        }

    }

    class DialogCloser(private val progressDialog: ProgressDialog) : Runnable {

        override fun run() {
            progressDialog.closeWindow()
        }

    }

    /**
     * Uses apply, so the write finishes asynchronously and is not confirmed to the caller.
     */
    private fun saveRemaining(i: Int) {
        PreferencesUtil.getPreferences(context, "Menu").edit().putInt("remaining", i).apply()
    }

    // Counts app launches down; an ad is due once the counter drops below zero
    private fun shouldShowAd(async: Boolean): Boolean {

        // Any preference error falls through to false, which means no ad is shown.
        try {

            // The default is 7 when the key is missing. Example: a stored 0 becomes -1, so the
            // result is true and the value is reset to 10. After a reset to 10, the next ten calls
            // store 9 down to 0, and the eleventh call returns true.
            var remaining = PreferencesUtil.getPreferences(context, "Menu").getInt("remaining", 7)
            remaining--

            if (remaining < 0) {
                saveRemaining(10)
                return true
            }

            FaLog.info("ADSC-WAIT: Remaining: $remaining")
            saveRemaining(remaining)
        } catch (ignored: Exception) {
        }

        return false
    }

    /**
     * Shares the guard, timer and dialog with AdTimeoutTask, so whichever of them fires first
     * decides the outcome.
     */
    class AdLoadListener(private val pending: ValueHolder, private val timer: Timer, private val master: AdManager, private val task: (app: AppDef?, shown: Boolean) -> Unit, private val appDef: AppDef?, private val progressDialog: ProgressDialog) : w {

        override fun a() {

        }

        override fun b(flag: Boolean) {

        }

        /**
         * Failure path: it matches the exception path in preloadAndShow, resetting the countdown
         * and opening the app with shown=false.
         */
        override fun c(error: w.a?) {

            FaLog.info("ADSC-APPBRAIN: onAdFailedToLoad: $error")
            if (claimPending(pending)) {

                try {
                    timer.cancel()
                } catch (ig: Exception) {
                }

                master.saveRemaining(10)
                task.invoke(appDef, false)
                Handler(Looper.getMainLooper()).post { progressDialog.closeWindow() }
            }

        }

        override fun d() {

        }

        /**
         * Success path: shown becomes true only if the calls in the inner try complete without
         * throwing.
         */
        override fun e() {

            FaLog.info("ADSC-APPBRAIN: onAdLoaded.")
            var success = false

            if (claimPending(pending)) {

                try {
                    timer.cancel()
                } catch (ig: Exception) {
                }

                try {

                    // When the value read for "launch_activity_for_interstitial" is "true",
                    // ActivityMain is started first, and the same call on interstitial is made
                    // 1000 ms later on the main looper.
                    if (r.d().a("launch_activity_for_interstitial", "false") == "true") {

                        master.context.startActivity(Intent(master.context, ActivityMain::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })

                        Handler(Looper.getMainLooper()).postDelayed({

                            master.interstitial!!.o(master.context)
                        }, 1000)
                    } else {
                        master.interstitial!!.o(master.context)
                    }

                    master.saveRemaining(10)
                    success = true
                } catch (ex: Exception) {
                    FaLog.info("ADSC-APPBRAIN: onAdLoaded exception.", ex)
                }

                // Runs even after an exception above, with success still false, so the app is
                // opened either way.
                task.invoke(appDef, success)
                Handler(Looper.getMainLooper()).post { progressDialog.closeWindow() }
            }

        }

    }
    /**
     * Preloads an interstitial ad and then opens the app.
     *
     * @param app  Application.
     * @param data Data.
     */
    private fun preloadAppAsync(app: AppWindow, data: String?) {
        try {
            // Resets the countdown before loading begins, so a crash during loading cannot trigger
            // another ad on the next launch.
            saveRemaining(10)
            // The callback's shown flag becomes minimized, so the app opens minimized when the ad
            // path succeeded.
            preloadAndShow(app, data) { appDef, minimized ->
                if (appDef != null) {
                    Handler(Looper.getMainLooper()).post {
                        // Posted because the callback may run on the Timer thread or the loader's
                        // thread.
                        showAppFromTimer(appDef.app, appDef.data, minimized)
                    }
                }
            }
        } catch (e: Throwable) {
            FaLog.info("ADSC-PRELOAD: Exception in threaded show app.", e)
            Handler(Looper.getMainLooper()).post { showAppFallback(app, data) }
        }
    }

    private fun showAppFallback(app: AppWindow, data: String?) {
        openApp(app, data, false)
    }

    private fun showAppFromTimer(app: AppWindow, data: String?, minim: Boolean) {
        openApp(app, data, minim)
    }

    /**
     * app.bundle is only replaced when minim is true; otherwise any bundle already set stays.
     */
    private fun openApp(app: AppWindow, data: String?, minim: Boolean) {

        if (minim) {
            val bnd = Bundle()
            bnd.putBoolean("APPMINIMIZED", true)
            app.bundle = bnd
        }

        val window = app.createWindow(data)
        // createWindow can return null, in which case nothing is applied.
        window?.applyInitialParams()
    }


    fun launchApp(app: AppWindow, data: String?, async: Boolean) {

        if (!async) {

            if (!AppSettings.getInstance().isPushMarked() && shouldShowAd(async)) {
                saveRemaining(10)
                // The app and data are handed over through static setters on ActivityAd before it
                // is started.
                ActivityAd.setPendingApp(app)
                ActivityAd.setPendingData(data)
                context.startActivity(Intent(context, ActivityAd::class.java).apply {
                    // NEW_TASK is required because the context is normally the application
                    // context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } else {
                openApp(app, data, false)
            }

        } else {

            if (!AppSettings.getInstance().isPushMarked() && shouldShowAd(async)) {
                // A new thread runs each time, and the dialog and timer for that load belong to
                // it.
                Thread {
                    preloadAppAsync(
                        app,
                        data
                    )
                }.start()
            } else {
                openApp(app, data, false)
            }
        }
    }

    companion object {

        private var instance: AdManager? = null

        /**
         * Not synchronized; the first caller's context is kept, and later ctx arguments are
         * ignored.
         */
        fun getInstance(ctx: Context): AdManager {

            if (instance == null) {
                instance = AdManager(
                    ctx.applicationContext ?: ctx
                )
            }

            return instance!!
        }

    }

}
