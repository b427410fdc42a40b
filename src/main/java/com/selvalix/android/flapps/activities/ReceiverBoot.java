/*
 * Starts the floating service with APPID "start" for any broadcast it receives, without checking
 * the incoming intent's action.
 */
package com.selvalix.android.flapps.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;

import unnamed.ServiceLauncher;

public class ReceiverBoot extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, FloatingService.class);
        i.putExtra("APPID", "start");
        ServiceLauncher.startService(context, i);
    }
}
