/*
 * Runs after a crash: shows a toast, then reads the crashed process name from the PROCESS extra. A
 * name with ":main" relaunches ActivityMain, and a name with ":service" sends a start command
 * through ServiceLauncher. Each restart is throttled per process name through the Crashes
 * preferences, and the activity finishes in every case.
 */
package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.selvalix.android.flapps.R
import unnamed.Preferences
import unnamed.PreferencesEditor
import unnamed.ServiceLauncher


class QLRestart : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Toast.makeText(this@QLRestart, R.string.crash_toast_text, Toast.LENGTH_LONG).show()
        Thread.sleep(250)

        val i = getIntent()
        if (i != null) {

            val process = i.getStringExtra("PROCESS")
            if (process != null) {
                // A missing extra, or a name containing neither ":main" nor ":service", restarts
                // nothing.
                if (process.contains(":main")) {

                    val prefs = Preferences.get(this, "Crashes")
                    val lastCrash = prefs.getLong(process, 0)
                    val now = System.currentTimeMillis()
                    // Restarts only if more than 15000 ms have passed since the stored time. With
                    // no stored value the default 0 lets the first crash through, while a crash
                    // 10000 ms after the last one is skipped.
                    if (now - lastCrash > 1000 * 15) {

                        val edit = PreferencesEditor(prefs);
                        edit.putLong(now, process);
                        edit.save(false);

                        val ii = Intent(this, ActivityMain::class.java)
                        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(ii)
                    }
                } else if (process.contains(":service")) {

                    val prefs = Preferences.get(this, "Crashes")
                    val lastCrash = prefs.getLong(process, 0)
                    val now = System.currentTimeMillis()

                    if (now - lastCrash > 1000 * 15) {

                        val edit = PreferencesEditor(prefs);
                        edit.putLong(now, process);
                        edit.save(false);

                        ServiceLauncher.sendCommand(this, "start");
                    }
                }
            }
        }
        Thread.sleep(250)
        this.finish()
    }
}
