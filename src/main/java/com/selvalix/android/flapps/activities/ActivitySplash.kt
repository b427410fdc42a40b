/*
 * Shows a splash screen under the ThemeUtils-wrapped context and runs the AppHelpers setup. After
 * 500 ms it hands control to an AppDispatchRunnable posted through a Handler on the current
 * thread.
 */
package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler

import unnamed.AppDispatchRunnable
import unnamed.AppHelpers
import unnamed.ThemeUtils

class ActivitySplash : Activity() {

    var started = false
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ThemeUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelpers.installAppCenter(getApplication(), this)

        val h = Handler()
        h.postDelayed(AppDispatchRunnable(2, this), 500L)
    }

    companion object {
        const val INITIAL_STATE = 0b0000000000000000000000000000000000000000000000000000000000000000
    }
}
