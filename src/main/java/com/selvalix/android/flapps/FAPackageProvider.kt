/*
 * On every broadcast it receives, asks FloatingService through ServiceLauncher to run
 * refresh_fmenu, which is passed as the APPID extra; the contents of the incoming intent are
 * ignored.
 */
package com.selvalix.android.flapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.selvalix.tools.log.FaLog

import unnamed.ServiceLauncher

class FAPackageProvider : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        FaLog.info("### RECEIVED PACKAGE CHANGE")
        ServiceLauncher.startService(context, Intent(context, FloatingService::class.java).apply {
            putExtra("APPID", "refresh_fmenu")
        })
    }
}
