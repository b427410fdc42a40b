/*
 * Logs each received broadcast intent and passes it unchanged to MediaUtils.handleMediaButton.
 */
package com.selvalix.android.flapps.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selvalix.tools.log.FaLog
import unnamed.MediaUtils

class QLMediaButtons : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        FaLog.info("ON RECEIVE MUSIC PLAYER BUTTON: {}", intent)
        MediaUtils.handleMediaButton(intent);
    }

}
