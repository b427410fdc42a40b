/*
 * Shows a full-screen activity while an interstitial ad loads, then reports one outcome. onCreate
 * sets up the toolbar, schedules a 15-second CallbackTask and starts the load with an
 * AdLoadCallback. finishAd runs at most once, posting result tasks to the layout view and saving a
 * value to the "Menu" preferences.
 */
package com.selvalix.android.flapps.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.selvalix.android.flapps.R

import java.util.Timer

import unnamed.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.AdsManager
import unnamed.AppDispatchRunnable
import unnamed.AppWindow
import androidx.appcompat.app.AppCompatActivity
import unnamed.CallbackTask
import unnamed.FileResultTask
import com.selvalix.tools.log.FaLog
import unnamed.Preferences
import unnamed.PreferencesEditor
import unnamed.UiUtils

class ActivityAd: AppCompatActivity() {

    companion object {
        var adUnitId: String? = null
        var adLoader: AppWindow? = null
    }

    /**
     * Resolved on first use, which has to come after setContentView in onCreate.
     */
    val lazyView = lazy {
        findViewById<View>(R.id.layoutFullScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Logged before super.onCreate, so it comes before anything the base-class startup logs.
        FaLog.info("FAADS: The ad activity starts.")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_ad_activity)

        UiUtils.setupInsets(this, findViewById(R.id.toolbar))

        val actionbarOwner = findViewById<View>(R.id.toolbar)

        var toolbar = (actionbarOwner as Toolbar)

        setSupportActionBar(toolbar)

        val dlg = supportActionBar!!
        dlg.setElevation(15f)
        dlg.setIcon(R.drawable.ai_main_bw)
        dlg.setHomeButtonEnabled(false)

        val t = Timer()
        // CallbackTask runs 15000 ms later on the timer's own thread; the same timer is also
        // handed to the load callback.
        t.schedule(CallbackTask(0, this), 15000)

        val timeStarted = System.currentTimeMillis()

        try {
            AdsManager.initialize(this)
            val f = AdRequest.Builder()
            val request = f.build()
            val callback = AdLoadCallback(this, t, timeStarted, f)
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), request, callback)
        } catch (e: Throwable) {
            e.printStackTrace()
            finishAd(true)
        }

    }

    /**
     * Makes every finishAd call after the first do nothing.
     */
    var finishing = false

    fun finishAd(result: Boolean) {
        if (finishing) {
            return
        } else {
            finishing = true
        }

        lazyView.value.post(FileResultTask(0, this, result))
        // The dispatch runnable runs 500 ms after the result task.
        lazyView.value.postDelayed(AppDispatchRunnable(0, this), 500)

        // True passes 1 and false passes 5, with "remaining", to the "Menu" preferences editor,
        // which then saves.
        if (result) {
            val editor = PreferencesEditor(Preferences.get(this, "Menu"))
            editor.putInt(1, "remaining")
            editor.save(false)
        } else {
            val editor = PreferencesEditor(Preferences.get(this, "Menu"))
            editor.putInt(5, "remaining")
            editor.save(false)
        }
    }
}
