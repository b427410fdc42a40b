/*
 * Handles each start intent on the IntentService worker thread. It first posts a context task to
 * the main thread, then cancels any alarm registered with an equal intent. An intent carrying an
 * encoded alert is parsed and passed to the main thread, and handling returns early. Otherwise the
 * service runs an app-event send on a background executor and waits up to five minutes for its
 * callback.
 */
package com.appbrain;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AlertData;
import unnamed.AppEventHolder;
import unnamed.AppEventSender;
import unnamed.AppHelpers;
import unnamed.BackgroundExecutor;
import unnamed.ContextTask;
import unnamed.GeneratedMessage;
import unnamed.InvalidProtocolException;
import unnamed.LatchTask;
import unnamed.Logger2;
import unnamed.PayloadTask;
import unnamed.SenderTask;
import unnamed.UiUtils2;

public class AppBrainService extends IntentService {
    public AppBrainService() {
        super("AppBrain service");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // Posted before the null check, so it runs even for a null intent.
        UiUtils2.postToMain(new ContextTask(context, (byte) 1));

        if (intent != null) {
            try {
                // AlarmManager.cancel removes alarms whose PendingIntent matches an equal intent,
                // so this clears a repeat of the same request; any failure is only logged.
                PendingIntent pi = PendingIntent.getService(AppHelpers.getAppContext(), 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                ((AlarmManager) AppHelpers.getAppContext().getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            } catch (Exception e) {
                Logger2.warn("Exception cancelling intent " + intent + " " + e);
            }
            try {
                String key = "appbrain.internal.AppAlertNotificationManager.Alert";
                if (intent.hasExtra(key)) {
                    byte[] data = intent.getByteArrayExtra(key);
                    // If the bytes fail to parse, InvalidProtocolException is swallowed and
                    // control falls through to event sending.
                    AlertData alert = (AlertData) GeneratedMessage.parse(AlertData.defaultInstance, data);
                    UiUtils2.runOnMainThread(new PayloadTask(
                            (byte) 29, alert));
                    return;
                }
            } catch (InvalidProtocolException ignored) {
            }

            // The LatchTask callback counts this latch down; waiting on it keeps onHandleIntent
            // running until the send completes, since an IntentService may stop once the method
            // returns.
            final CountDownLatch latch = new CountDownLatch(1);
            AppEventSender sender = AppEventHolder.sender;
            LatchTask callback = new LatchTask((byte) 1, latch);
            BackgroundExecutor.instance.execute(new SenderTask(
                    (byte) 23, sender, callback, false));
            try {
                // A timeout is turned into an InterruptedException so it and a real interrupt
                // reach the same log-only handler.
                if (!latch.await(5, TimeUnit.MINUTES)) {
                    throw new InterruptedException("Timeout calling SendAppEventManager");
                }
            } catch (InterruptedException e) {
                Logger2.error("", e);
            }
        }
    }
}
