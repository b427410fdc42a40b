/*
 * Runs a background backup when the sync framework calls onPerformSync. Each run appends
 * timestamped lines to a public autosync.log and stops early unless the BCK2_AUTO_SYNC preference
 * is true. It then shows an ongoing notification with an indeterminate progress bar and picks a
 * Google Drive root if one is listed. Finally it passes the device name and the trimmed
 * config.backup asset to CloudBackup. The outer finally cancels the notification on every exit
 * path, including the early return.
 */
package com.selvalix.android.flapps.cloud

import android.accounts.Account
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.CreateResult
import com.selvalix.android.flapps.apps.filemanager.ChooserConfig
import com.selvalix.android.flapps.apps.wf.files.CustomItemProvider
import com.selvalix.android.flapps.apps.wf.files.FileItem
import com.selvalix.android.flapps.common.CachedPreferences
import com.selvalix.android.flapps.common.StorageLocations
import com.selvalix.tools.log.FaLog
import java.io.File
import java.util.Date

class SyncAdapter : AbstractThreadedSyncAdapter {

    /**
     * This form always passes allowParallelSyncs as false.
     */
    constructor(context: Context, autoInitialize: Boolean) : super(context, autoInitialize, false)

    constructor(context: Context, autoInitialize: Boolean, allowParallelSyncs: Boolean)
            : super(context, autoInitialize, allowParallelSyncs)

    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult
    ) {
        // Declared outside the try blocks so the finally can still write to the log. A null value
        // there means the log file was never obtained.
        var f: File? = null

        val tt = System.currentTimeMillis()
        val dd = Date(tt)
        // Formatted once, so every line written in this run carries the start time, not the time
        // of each step.
        val df = "" + DateFormat.getDateFormat(context).format(dd) + ", " + DateFormat.getTimeFormat(context).format(dd)

        try {
            try {
                f = StorageLocations.getPublicFile(context, "backups", "autosync.log")
                // createNewFile leaves an existing file untouched, so the log grows across runs.
                // The blank lines separate one run from the next.
                f.createNewFile()
                f.appendText("\n\n")
                f.appendText("$df: Synchronization started.\n")

                val prefs = CachedPreferences.getInstance(context, "General")
                // The default is false, so nothing is backed up unless the preference was set. The
                // return still passes through the outer finally.
                if (!prefs.getBoolean("BCK2_AUTO_SYNC", false)) {
                    f.appendText("$df: Synchronization not permitted (BCK2_AUTO_SYNC).\n")
                    return
                }

                try {
                    // Ongoing progress notification shown while the sync runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Notification channels exist only from Android O. A failure here is
                        // printed, and the notification is still attempted below.
                        try {
                            val channel = NotificationChannel(
                                "fa-sync-channel",
                                "Floating Apps",
                                NotificationManager.IMPORTANCE_LOW)
                            // Configure the notification channel.
                            channel.enableLights(false)
                            channel.lightColor = Color.RED
                            channel.setShowBadge(false)
                            channel.enableVibration(false)
                            // A null sound, together with the disabled lights, vibration and
                            // badge, keeps this low-importance channel quiet. VISIBILITY_SECRET
                            // keeps it off the lock screen.
                            channel.setSound(null, null)
                            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val builder = NotificationCompat.Builder(context, "fa-sync-channel")
                    builder.u(null)
                    builder.k(context.getString(R.string.fa_name))
                    builder.f(false)
                    builder.v(System.currentTimeMillis())
                    builder.r(R.drawable.ai_main_bw)
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ai_main))
                    builder.p(Notification.PRIORITY_MIN)
                    // Max 100, progress 0 and indeterminate true show an animated bar with no
                    // percentage.
                    builder.setProgress(100, 0, true)
                    val notification = builder.build()
                    // These flags stop the user from swiping or clearing the notification. The
                    // finally block removes it by the same id.
                    notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
                    val mNotificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManagerCompat.notify(77889911, notification)
                } catch (e: Exception) {
                    // A notification failure is recorded in the log but does not stop the backup.
                    f.appendText("$df: Show notification exception ($e).\n")
                    FaLog.warn("Cannot create sync notification.", e)
                }

                // Falls back to the DeviceIdentity id when no device name has been stored.
                val deviceName = prefs.getString("BCK2_DEVICE_NAME", DeviceIdentity(context).deviceId)
                f.appendText("$df: Device name: $deviceName.\n")
                val config = ChooserConfig()
                val cp = CustomItemProvider(context, config)
                val roots = cp.listRoots()
                var gd: FileItem? = null
                // Takes the first root whose storage type is GDRIVE. If there is none, gd stays
                // null and the log reports a local run.
                for (fi in roots) {
                    if (fi.storageType == FileItem.StorageType.GDRIVE) {
                        gd = fi
                        break
                    }
                }

                f.appendText("$df: Starting synchronization process (${(if (gd == null) "local" else "gdrive")})...\n")
                val stream = context.assets.open("config.backup")
                val bytes = stream.use { it.readBytes() }
                // Trimmed so that whitespace or a trailing newline in the asset does not reach the
                // backup call.
                val configString = kotlin.text.String(bytes, Charsets.UTF_8).trim()
                val bex = CloudBackup(context, CloudBackup.BackupMode.BACKUP)
                // Only the two failure results set databaseError, which SyncResult counts as a
                // hard error. OK and any other result leave syncResult unchanged.
                when (bex.backupToCloud(gd, deviceName!!, configString)) {
                    CreateResult.OK -> {
                        FaLog.info("Background sync successful.")
                    }
                    CreateResult.FAILED_UPLOAD -> {
                        syncResult.databaseError = true
                    }
                    CreateResult.FAILED_CREATION -> {
                        syncResult.databaseError = true
                    }
                    else -> {}
                }

                f.appendText("$df: Synchronization finished.\n")
            } catch (e: Exception) {
                // An exception from any step is logged and swallowed, so syncResult is not marked
                // and the finished line is not written.
                FaLog.warn("Cannot remove process auto sync.", e)
            }
        } finally {
            try {
                val mNotificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Also runs after the early return, when no notification was posted, so cancel
                // then has nothing to remove.
                mNotificationManagerCompat.cancel(77889911)
            } catch (e: Exception) {
                try {
                    // Logging this failure is best effort: f may be null or unwritable, and a
                    // second error here is ignored.
                    f?.appendText("$df: Hide notification exception ($e).\n")
                } catch (e: Exception) {}
                FaLog.warn("Cannot remove sync notification.", e)
            }
        }
    }
}
