/*
 * Each time it starts, runs the AppHelpers setup and schedules a one-shot CalibrationTimerTask 100
 * ms later on a new Timer; the task receives that Timer.
 */
package com.selvalix.android.flapps.activities

import android.app.Activity

import java.util.Timer

import unnamed.AppHelpers
import unnamed.CalibrationTimerTask

class QLAddAction : Activity() {

    override fun onStart() {
        super.onStart()

        AppHelpers.installAppCenter(getApplication(), this)

        val t = Timer()
        t.schedule(CalibrationTimerTask(t, this, 4), 100L)
        setVisible(true)
    }

    companion object {
        const val INITIAL_STATE = 0b0000000000000000000000000000000000000000000000000000000000000000
    }
}
