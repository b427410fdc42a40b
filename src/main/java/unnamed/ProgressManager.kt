/*
 * Tracks long-running operations in a map keyed by UUID and shows each one as an ongoing progress
 * notification. start registers an operation under a fresh notification id and posts it, advance
 * bumps its count and reposts it, and cancel removes it and clears its notification. Once removed,
 * isCancelled reports true, so a worker that polls it can stop. These methods take the object's
 * monitor around map access, and nothing is posted until context is set.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

object ProgressManager {

    /**
     * The floating service, set when it loads; nothing is posted before.
     */
    var context: Context? = null
    /**
     * Notification ids start at a random value from 543210 to 1086419 and then climb by one, so
     * each operation started in a run gets its own id.
     */
    private val notifyIdCounter = AtomicInteger(Random().nextInt(543210) + 543210)
    /**
     * An entry here means the operation is still running; removing it is what isCancelled and
     * advance detect.
     */
    val operations = mutableMapOf<UUID, ProcessInfo>()

    /** The running-operations channel that progress and error notifications share. */
    private fun createChannel(notificationManager: NotificationManager) {
        // Channels exist only from API 26, and NotificationCompat ignores the channel id on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val channel = NotificationChannel(
                    "fa-ro-channel", "Floating Apps - Running Operations",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableLights(false)
                channel.lightColor = Color.RED
                channel.setShowBadge(false)
                channel.enableVibration(false)
                channel.setSound(null, null)
                channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                notificationManager.createNotificationChannel(channel)
            } catch (e: Exception) {
                FaLog.warn("Cannot create notification channel.", e)
            }
        }
    }

    /**
     * Does nothing until context has been set. If creating the channel fails, the failure is
     * logged and the notification is still posted.
     */
    fun publish(state: ProcessInfo) {
        val service = context ?: return
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notificationManager)

        val builder = NotificationCompat.Builder(service, "fa-ro-channel")
        builder.setStyle(null)
        builder.setContentTitle(state.name)
        builder.setAutoCancel(false)
        builder.setWhen(0)
        // When showPercent is false the bar is indeterminate; otherwise current of total fills it,
        // for example 2 of 4 fills half.
        builder.setProgress(state.total, state.current, !state.showPercent)
        builder.setSmallIcon(R.drawable.ai_main_bw)
        builder.setLargeIcon(BitmapFactory.decodeResource(service.resources, R.drawable.ai_main))
        builder.setPriority(0)

        if (state.showCancel) {
            val cancelIntent = Intent()
            cancelIntent.component = ComponentName(service.packageName, ServiceLauncher.FLOATING_SERVICE)
            cancelIntent.putExtra("APPID", "cancel_process")
            // The UUID is sent as a string extra under APPDATA, with APPID naming the command.
            cancelIntent.putExtra("APPDATA", state.id.toString())
            cancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // PendingIntent matching ignores extras, so using notifyId as the request code keeps
            // each operation's cancel action from reusing another operation's PendingIntent.
            val cancelPIntent = PendingIntent.getService(service, state.notifyId, cancelIntent, PendingIntent.FLAG_IMMUTABLE)
            builder.addAction(R.drawable.icon_cancel, service.getString(R.string.common_cancel), cancelPIntent)
        }

        val notification = builder.build()
        // FLAG_NO_CLEAR stops the user from clearing the notification, so it goes away only
        // through cancelNotification.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        notificationManager.notify(state.notifyId, notification)
    }

    private fun cancelNotification(state: ProcessInfo) {
        val service = context ?: return
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(state.notifyId)
    }

    /**
     * Null or unknown ids are ignored, so repeating a cancel, or cancelling after the operation
     * ended, is harmless. It also ends an operation that finished.
     */
    @JvmStatic
    fun cancel(id: UUID?) {
        FaLog.info("RunOp: Cancel received for {}", id)
        synchronized(this) {
            // return@synchronized leaves only the lock block, and the function ends right after it
            // anyway.
            if (id == null) return@synchronized
            val operation = operations[id] ?: return@synchronized
            cancelNotification(operation)
            operations.remove(id)
        }
    }

    fun advance(id: UUID?): Boolean {
        synchronized(this) {
            // A null id counts as success without any work. An unknown id returns false to report
            // that the operation is gone, for example after cancel(id), and nothing is posted.
            if (id == null) return true
            val operation = operations[id] ?: return false
            // current is not capped at total.
            operation.current++
            publish(operation)
            FaLog.info("RunOp: Updating running operation ({}, {} / {})", operation, operation.current, operation.total)
        }
        return true
    }

    @JvmStatic
    fun isCancelled(id: UUID?): Boolean {
        // A null id never counts as cancelled, but an id that was never started reads as
        // cancelled.
        if (id == null) return false
        return synchronized(this) { operations[id] == null }
    }

    fun showError(title: String, text: String) {
        val service = context ?: return
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notificationManager)

        val builder = NotificationCompat.Builder(service, "fa-ro-channel")
        builder.setStyle(null)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setSmallIcon(R.drawable.icon_sync_error)
        builder.setLargeIcon(BitmapFactory.decodeResource(service.resources, R.drawable.ai_main))
        builder.setPriority(0)

        val notification = builder.build()
        // The fixed id means each new error replaces the previous error notification, and without
        // FLAG_NO_CLEAR the user can dismiss it.
        notificationManager.notify(53999, notification)
    }

    /**
     * Posts the notification at once with current at 0 of a total of 1.
     */
    fun start(name: String, showCancel: Boolean): UUID {
        return synchronized(this) {
            val id = UUID.randomUUID()
            FaLog.info("RunOp: Starting new running operation ({}, {})", id, name)
            val notify = notifyIdCounter.getAndIncrement()
            val state = ProcessInfo(id, notify, name, showCancel)
            operations[id] = state
            // The notification is posted while the lock is held, so another thread cannot advance
            // or cancel this id first.
            publish(state)
            id
        }
    }
}
