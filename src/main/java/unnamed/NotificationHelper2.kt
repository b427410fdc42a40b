package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

/**
 * Notification channels and the foreground start of the app's services.
 */
object NotificationHelper2 {

    /**
     * A silent low-importance channel without badge; nothing happens below API 26.
     */
    @JvmStatic
    fun createChannel(context: Context, channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                channel.setShowBadge(false)
                channel.enableVibration(false)
                channel.setSound(null, null)
                notificationManager.createNotificationChannel(channel)
            } catch (e: Exception) {
                FaLog.warn("Cannot create notification channel {}.", channelId, e)
            }
        }
    }

    /**
     * Puts the service in the foreground with the notification; false when the system refuses.
     */
    @JvmStatic
    fun tryStartForeground(service: Service, id: Int, notification: Notification): Boolean {
        return try {
            service.startForeground(id, notification)
            true
        } catch (e: Exception) {
            FaLog.warn("Cannot start {} in the foreground.", service.javaClass.simpleName, e)
            false
        }
    }

    /**
     * Creates the channel and puts the service in the foreground with a minimal notification that
     * shows only the title.
     */
    @JvmStatic
    fun startPlaceholderForeground(service: Service, id: Int, channelId: String, channelName: String, title: String): Boolean {
        createChannel(service, channelId, channelName)
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.drawable.ai_notification)
            .setContentTitle(title)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        return tryStartForeground(service, id, notification)
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun rebase(theme: Resources.Theme) {
        theme.rebase()
    }
}
