package com.selvalix.android.flapps.activities

import android.app.Activity
import android.os.Bundle
import java.util.Timer
import unnamed.AppHelpers
import unnamed.AdTimerTask

class ShowAdActivity : Activity() {

    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(this.getApplication(), this)
    }

    override fun onResume() {
        super.onResume();
        try {
            // The ad task runs after 1 s; if scheduling throws, variant 1 is scheduled after 250
            // ms. Each call creates a new Timer thread, which onPause cancels.
            timer = Timer()
            timer?.schedule(AdTimerTask(this, 0), 1000L);
        } catch (e: java.lang.Exception) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(AdTimerTask(this, 1), 250L);
        }
    }

    override fun onPause() {
        timer?.cancel()
        timer = null
        super.onPause()
    }

}
