/*
 * Turns a launch request in its intent extras into an action, then finishes. The "fasType" extra
 * picks the path. "myApp" and "floatingApp" start FloatingService with an app id and URL,
 * "installedApp" opens a component through WindowLauncher in the requested window size, and
 * "tools" starts FloatingService with a command. Missing extras or an unknown type just finish.
 */
package com.selvalix.android.flapps.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.selvalix.android.flapps.FloatingService

import unnamed.AppHelpers
import unnamed.ServiceLauncher
import unnamed.WindowLauncher
import unnamed.WindowMode

class QLFALaunch : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelpers.installAppCenter(getApplication(), this)

        val i: Intent = getIntent()
        val args = i.getExtras()
        if (args == null) {
            finish()
            return
        }

        val type = args.getString("fasType")
        when (type) {

            "myApp", "floatingApp" -> {
                val serviceIntent = Intent(this, FloatingService::class.java)

                var url: String? = args.getString("url", null)
                if (
                    url != null
                    && args.getString("internal") == "browser"
                    && !url.contains("://")
                ) {
                    url = "https://$url"
                }

                // A URL that is missing or blank after trimming is sent as null; otherwise the
                // untrimmed, possibly prefixed value is sent.
                val fixedUrl: String? = url?.trim()?.toString() ?: ""
                val finalUrl = if (fixedUrl == "") null else url

                serviceIntent.putExtra("APPID", args.getString("internal"))
                serviceIntent.putExtra("APPDATA", finalUrl)
                serviceIntent.putExtra("APPMINIMIZED", args.getBoolean("openMinimized"))
                ServiceLauncher.startService(this, serviceIntent)
            }

            "installedApp" -> {
                // Both package extras are required; if either is missing, the !! throws.
                val packageName: String = args.getString("packageName")!!
                val packageClass: String = args.getString("packageClass")!!
                val freeForm = args.getString("freeForm")

                // Unknown or missing sizes fall back to the normal window mode.
                val windowMode = when (freeForm) {
                    "small" -> WindowMode.SMALL_WINDOW
                    "medium" -> WindowMode.MEDIUM_WINDOW
                    "large" -> WindowMode.LARGE_WINDOW
                    "max" -> WindowMode.MAXIMUM_WINDOW
                    "normal" -> WindowMode.NORMAL
                    else -> WindowMode.NORMAL
                }

                WindowLauncher.launchComponent(
                    this,
                    packageName,
                    packageClass,
                    windowMode
                )

                finish()
                return
            }

            "tools" -> {
                // "09_startService" only starts the service. Any other value is passed as APPDATA
                // under the "process_tool" id.
                if (args.getString("internal") == "09_startService") {
                    val serviceIntent = Intent(this, FloatingService::class.java)
                    serviceIntent.putExtra("APPID", "fa_service_start")
                    ServiceLauncher.startService(this, serviceIntent)
                    finish()
                    return
                } else {
                    val serviceIntent = Intent(this, FloatingService::class.java)
                    serviceIntent.putExtra("APPID", "process_tool")
                    serviceIntent.putExtra("APPDATA", args.getString("internal"))
                    ServiceLauncher.startService(this, serviceIntent)
                    finish()
                    return
                }
            }

            else -> {
            }
        }

        // Reached by the app branch and by unknown types, so every handled type ends with
        // finish().
        finish()
    }

}
