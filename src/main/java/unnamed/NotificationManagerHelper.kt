/*
 * Posts and removes the floating service's notifications: one foreground notification, MAIN (id
 * 202) or ACTIVE_WINDOWS (id 201), plus app notifications keyed by the hash of an app id.
 * postNotification builds them all. Foreground types go through startForeground and set
 * foregroundStarted. App types are canceled and reposted 10 ms later on mainHandler, and the
 * queued runnable is tracked so a cancel can drop it. MAIN is kept in mainNotification for
 * re-promotion. If going foreground fails, handleForegroundFailure tries a bare notification, then
 * stops the service. Calls need FloatingService.instance set, as attach does.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object NotificationManagerHelper {

    /**
     * Seed for PendingIntent request codes: a random start from 1000000 up to 2147483646, bumped
     * once per app notification so each post gets its own PendingIntent.
     */
    @JvmField
    val requestCodes = AtomicInteger(Random().nextInt(2146483647) + 1000000)

    /**
     * Main-thread handler that runs the delayed app posts and the DelayedActionTask work.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * App posts queued on mainHandler but not yet run, keyed by notification id.
     * cancelNotification pulls an entry out and removes its callback, so a late post can't bring
     * back a canceled notification.
     */
    private val pendingAppPosts = ConcurrentHashMap<Int, Runnable>()

    /**
     * Last MAIN notification that reached startForeground. It is reused to re-promote the service
     * and cleared by removeMainNotification.
     */
    @JvmField
    var mainNotification: Notification? = null

    /**
     * Set whenever startForeground succeeds and cleared by cancelNotification for foreground
     * types. handleForegroundFailure does nothing further while it is true.
     */
    @JvmField
    var foregroundStarted = false

    /** Binds the helper to the running service: every notification here is posted through FloatingService.instance. */
    @JvmStatic
    fun attach(service: FloatingService) {
        FloatingService.instance = service
    }

    @JvmStatic
    fun isSamsungDevice(): Boolean {
        // Below Android 11 (R) the maker is not checked and the result is always false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        // A null maker becomes empty, and case and surrounding spaces are ignored, so " Samsung"
        // matches.
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT).trim()
        return manufacturer == "samsung"
    }

    @JvmStatic
    fun drawableToBitmap(context: FloatingService, drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap as is. Other drawables are rendered at their
        // intrinsic size.
        val bitmap = try {
            if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                // createBitmap throws when the intrinsic width or height is not positive, as with
                // drawables that report -1, which sends control to the fallback.
                val bitmap: Bitmap =
                    Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        } catch (_: Exception) {
            // Fall back to the main icon
            val drawable = context.resources.getDrawable(R.drawable.ai_main)
            // This render of the fallback icon has no catch of its own, so a failure here reaches
            // the caller. postNotification catches it around its icon code.
            val bitmap: Bitmap =
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
        return bitmap
    }

    @JvmStatic
    fun getNotificationId(type: NotificationType, appId: String?): Int {
        // MAIN and ACTIVE_WINDOWS have fixed ids, so at most one of each exists. Other types use
        // appId's hashCode, or 203 when appId is null. For example, MAIN with "_main" still gives
        // 202, since appId is ignored there.
        return when (type) {
            NotificationType.ACTIVE_WINDOWS -> 201
            NotificationType.MAIN -> 202
            else -> {
                appId?.hashCode() ?: 203
            }
        }
    }

    @JvmStatic
    fun cancelNotification(type: NotificationType, notificationId: Int) {
        // With no attached service there is nothing to cancel, so this returns silently.
        if (FloatingService.instance == null) {
            return
        }
        try {
            // Foreground types are taken down by stopForeground(true), which also ends the
            // foreground state, so foregroundStarted is cleared with it.
            if (type == NotificationType.MAIN || type == NotificationType.ACTIVE_WINDOWS) {
                FloatingService.instance!!.stopForeground(true)
                foregroundStarted = false
            } else {
                // Drop a still-queued delayed post for this id first; otherwise it could run after
                // the cancel and show the notification again.
                pendingAppPosts.remove(notificationId)?.let { mainHandler.removeCallbacks(it) }
                val notificationManager =
                    FloatingService.instance!!
                        .getSystemService(Context.NOTIFICATION_SERVICE)
                val mNotificationManager = notificationManager as NotificationManager
                mNotificationManager.cancel(notificationId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun createAppPendingIntent(
        notificationManagerHelper: NotificationManagerHelper,
        appId: String,
        requestCode: Int
    ): PendingIntent {
        val service = FloatingService.instance
        val intent = Intent()
        // The intent names FloatingService explicitly, so a tap is delivered to the service with
        // the APPID and CLOSE_BAR extras.
        intent.component = ComponentName(
            FloatingService.instance!!.packageName,
            Objects.requireNonNull(FloatingService::class.java.canonicalName)
        )
        intent.putExtra("APPID", appId)
        intent.putExtra("CLOSE_BAR", "true")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // PendingIntents that differ only in extras match each other, so the caller's requestCode
        // keeps them distinct. FLAG_IMMUTABLE keeps the extras fixed once created.
        return PendingIntent.getService(
            service, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    @JvmStatic
    fun removeAllNotifications() {
        FaLog.info("## REMOVING ALL NOTIFICATIONS")
        // Three separate attempts, each with its own catch, so a failed step doesn't skip the
        // later ones. The int-flag form of stopForeground exists only from Android 7 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                FloatingService.instance!!.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } catch (e: Exception) {
                FaLog.warn("Failed to disable all notifications.", e)
            }
        }
        try {
            FloatingService.instance!!.stopForeground(true)
        } catch (e: Exception) {
            FaLog.warn("Failed to disable all notifications.", e)
        }
        try {
            // cancelAll removes app notifications too. Posts still queued in pendingAppPosts are
            // not dropped here, so one can still appear up to 10 ms later.
            val notificationManager =
                FloatingService.instance!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (e: Exception) {
            FaLog.warn("Failed to disable all notifications.", e)
        }
    }

    fun addMainNotification() {
        FaLog.info(
            "## NOTIFICATIONS: Add main notification (main notification enabled: {}, last id: {}).",
            AppSettings.getInstance().isMainNotificationEnabled,
            getNotificationId(NotificationType.MAIN, null)
        )

        // Returns early only when the setting is off and the device is below Android 8 (O). From O
        // on, the main notification is shown whatever the setting.
        if (!AppSettings.getInstance().isMainNotificationEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // A kept notification is re-promoted as is. On success the method ends; on failure it
        // falls through to build a new one.
        mainNotification?.let {
            try {
                FaLog.info("## NOTIFICATIONS: Reinitializing main notification")
                // From Android 14 (UPSIDE_DOWN_CAKE), startForeground gets the special-use service
                // type as its third argument.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    FloatingService.instance!!.startForeground(
                        getNotificationId(NotificationType.MAIN, null),
                        it,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    FloatingService.instance!!.startForeground(
                        getNotificationId(NotificationType.MAIN, null),
                        it
                    )
                }
                foregroundStarted = true
                return
            } catch (e: Exception) {
                FaLog.warn("Cannot show the notification that was kept.", e)
            }
        }

        // postNotification catches its own build and post errors and passes them to
        // handleForegroundFailure. This catch covers errors outside that block, such as a null
        // instance, a failed resource load or a failed builder step. The fixed request code 91001
        // serves the "allapps" target.
        try {
            postNotification(
                NotificationType.MAIN,
                "_main",
                null,
                FloatingService.instance!!.getString(R.string.fa_name),
                FloatingService.instance!!.getString(R.string.main_notify_hint1),
                BitmapFactory.decodeResource(
                    FloatingService.instance!!.resources,
                    R.drawable.ai_main
                ),
                createAppPendingIntent(
                    this,
                    "allapps", 91001
                )
            )
            FaLog.info(
                "## NOTIFICATIONS: Added as {}",
                getNotificationId(NotificationType.MAIN, null)
            )

        } catch (e: Exception) {
            handleForegroundFailure("the main notification", e)
        }
    }

    @JvmStatic
    fun handleForegroundFailure(stage: String, cause: Exception) {
        FaLog.warn("Cannot put the service on the foreground ({}).", stage, cause)

        // Nothing more is done once the service is foreground. Below Android 8 (O), the service is
        // left running without a foreground notification.
        if (foregroundStarted || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val service = FloatingService.instance
        if (service != null) {
            val id = getNotificationId(NotificationType.MAIN, null)
            // The bare fallback uses its own channel, registered here at low importance with
            // badge, vibration and sound turned off.
            val channelId = "_main_bare"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationChannel(
                    channelId,
                    "Floating Apps",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    setShowBadge(false)
                    enableVibration(false)
                    setSound(null, null)
                    notificationManager.createNotificationChannel(this)
                }
            }
            val notification = NotificationCompat.Builder(service, channelId).apply {
                setSmallIcon(R.drawable.ai_notification)
                setContentTitle(
                    service.getString(R.string.fa_name)
                )
                setPriority(Notification.PRIORITY_MIN)
            }.build()

            // tryStartForeground reports success as a Boolean. Only true marks the service
            // foreground and ends the method here.
            if (NotificationHelper2.tryStartForeground(
                    service,
                    id,
                    notification
                )
            ) {
                foregroundStarted = true
                return
            }
        }

        // Reached when there is no instance or the bare notification was refused too. The service
        // then stops itself.
        try {
            FaLog.warn("Stopping the service; it never reached the foreground.")
            FloatingService.instance?.stopSelf()
        } catch (ex: Exception) {
            FaLog.warn("The service could not be stopped either.", ex)
        }
    }

    @JvmStatic
    fun refreshMainNotification(context: FloatingService) {
        // Only Android 8 (O) and later try anything. A kept MAIN notification is re-promoted;
        // otherwise a placeholder on the "_main" channel is used.
        val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = mainNotification
            if (notification != null) {
                NotificationHelper2.tryStartForeground(
                    context,
                    NotificationManagerHelper.getNotificationId(
                        NotificationType.MAIN,
                        null
                    ), notification
                )
            } else {
                NotificationHelper2.startPlaceholderForeground(
                    context, getNotificationId(NotificationType.MAIN, null), "_main",
                    "Floating Apps", context.getString(R.string.fa_name)
                )
            }
        } else {
            false
        }

        // The flag is only set here, never cleared, so a failed refresh keeps the earlier state.
        if (started) {
            foregroundStarted = true
        }
    }

    fun removeMainNotification(reinitialize: Boolean) {
        FaLog.info(
            "## NOTIFICATIONS: Remove main notification (last id: {}).",
            getNotificationId(NotificationType.MAIN, null)
        )

        // Clearing the kept notification first makes addMainNotification build a fresh one rather
        // than re-promote the old one.
        mainNotification = null
        // This mirrors addMainNotification's guard: rebuild when asked and either the setting is
        // on or the device runs Android 8 (O) or later. Otherwise the foreground state is stopped.
        if (reinitialize && (AppSettings.getInstance().isMainNotificationEnabled
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        ) {
            addMainNotification()
        } else {
            cancelNotification(
                NotificationType.MAIN,
                getNotificationId(NotificationType.MAIN, null)
            )
        }
    }

    fun addAppNotification(appInfo: AppInfo) {
        FaLog.info("## NOTIFICATIONS: Add app notification (header: {}).", appInfo.appId)

        try {
            // URL items are keyed by their source's app id, so they share that source's
            // notification id and channel. The tap intent still carries the item's own appId.
            val id = if (appInfo is UrlAppItem) {
                appInfo.source.appId
            } else {
                appInfo.appId
            }
            postNotification(
                NotificationType.APP,
                id,
                appInfo,
                appInfo.title,
                FloatingService.instance!!.getString(
                    R.string.main_notify_hint3,
                    appInfo.title.lowercase(Locale.ROOT)
                ),
                BitmapFactory.decodeResource(
                    FloatingService.instance!!.resources,
                    R.drawable.ai_main
                ),
                createAppPendingIntent(
                    this,
                    appInfo.appId,
                    requestCodes.getAndIncrement()
                )
            )
        } catch (e: Exception) {
            FaLog.warn("Cannot show notification.", e)
        }


    }

    @JvmStatic
    fun removeActiveWindowsNotification() {
        FaLog.info(
            "## NOTIFICATIONS: Remove notification for active windows (last id: {}).",
            getNotificationId(NotificationType.ACTIVE_WINDOWS, null)
        )

        // While the main notification setting is on, this method returns without doing anything.
        if (AppSettings.getInstance().isMainNotificationEnabled) {
            return
        }
        // The work is handed to DelayedActionTask and run on the main thread rather than here.
        mainHandler.post(DelayedActionTask(5.toByte()))
    }

    @JvmStatic
    fun addActiveWindowsNotification() {
        FaLog.info(
            "## NOTIFICATIONS: Add notification for active windows (main notification enabled: {}, last id: {}).",
            AppSettings.getInstance().isMainNotificationEnabled,
            getNotificationId(NotificationType.ACTIVE_WINDOWS, null)
        )

        // As in the removal, the enabled main notification setting makes this a no-op.
        if (AppSettings.getInstance().isMainNotificationEnabled) {
            return
        }
        mainHandler.post(DelayedActionTask(6.toByte()))
    }

    @JvmStatic
    fun removeAppNotification(appInfo: AppInfo) {
        try {
            // This uses the same key derivation as addAppNotification, so the id computed here
            // matches the one that was posted.
            val id = if (appInfo is UrlAppItem) {
                appInfo.source.appId
            } else {
                appInfo.appId
            }
            val notificationId = getNotificationId(NotificationType.APP, id)
            FaLog.info(
                "## NOTIFICATIONS: Remove app notification (header: {}, last id: {}).",
                appInfo.appId,
                notificationId
            )
            cancelNotification(NotificationType.APP, notificationId)
        } catch (e: Exception) {
            FaLog.warn("Cannot remove notification.", e)
        }
    }

    @JvmStatic
    fun postNotification(
        type: NotificationType,
        appId: String,
        appInfo: AppInfo?,
        title: String,
        body: String,
        bitmap: Bitmap,
        pendingIntent: PendingIntent
    ) {
        // Without an attached service nothing is posted and the call returns silently.
        if (FloatingService.instance == null) {
            return
        }

        val notificationId = getNotificationId(type, appId)
        val notificationManager =
            FloatingService.instance!!.getSystemService(Context.NOTIFICATION_SERVICE)
        val mNotificationManager = notificationManager as NotificationManager

        // The channel id is the app id, so each app gets its own channel, and MAIN uses "_main".
        NotificationHelper2.createChannel(
            FloatingService.instance!!,
            appId,
            "Floating Apps"
        )

        val builder =
            NotificationCompat.Builder(FloatingService.instance!!, appId)
        builder.setGroup(null)
        builder.setTicker(title)
        builder.setContentText(body)
        builder.setOngoing(false)
        val whenTime = System.currentTimeMillis()
        builder.setWhen(whenTime)
        // The timestamp is hidden everywhere except on Samsung devices running Android 11 or
        // later.
        if (!isSamsungDevice()) {
            builder.setShowWhen(false)
        }
        builder.setColor(-16683854)
        builder.setSmallIcon(R.drawable.ai_notification)

        // The generic large icon is set only below Android 9 (P). App notifications may replace it
        // further down on any version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            builder.setLargeIcon(bitmap)
        }

        builder.setContentIntent(pendingIntent)
        builder.setPriority(Notification.PRIORITY_MIN)

        FaLog.info("CREATING NOTIFICATION `$title`")
        if (type == NotificationType.APP) {
            // APP callers must pass appInfo. A null one throws here, before the icon try block,
            // and leaves postNotification.
            val appInfoItem = appInfo!!
            var drawBitmap :Bitmap? = null
            try {
                // The color is read from the "General" preferences under ALLAPPS_COLOR_ plus the
                // app id. -11355394 is both the default and the marker for "no custom color"
                // checked below.
                var iconColor: Int =
                    Preferences.get(FloatingService.instance!!, "General")
                        .getInt("ALLAPPS_COLOR_" + appInfoItem.appId, -11355394)

                drawBitmap = drawableToBitmap(
                    FloatingService.instance!!,
                    appInfoItem.getIcon(-11355394)
                )

                var iconSource: IconSource = IconSource.INTERNAL
                var iconLetter = ""
                var showIcon = false

                // URL items re-read the color under their source's id and take the letter and
                // desktop flag from the source to build a generated icon.
                if (appInfoItem is UrlAppItem) {
                    iconSource = IconSource.URL
                    iconColor = Preferences
                        .get(FloatingService.instance!!, "General")
                        .getInt("ALLAPPS_COLOR_" + appInfoItem.source.appId, -11355394)
                    iconLetter = appInfoItem.source.appId
                    showIcon = appInfoItem.source.desktop
                }

                if (iconSource === IconSource.INTERNAL) {
                    val colorFilter: ColorFilter?
                    if (iconColor == -11355394) {
                        val mColor =
                            FloatingService.instance!!.resources.getColor(R.color.main_primary)
                        val mColorArray = floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            ((mColor and 16711680) / 65535).toFloat(),
                            0f,
                            0f,
                            0f,
                            0f,
                            ((mColor and 65280) / 255).toFloat(),
                            0f,
                            0f,
                            0f,
                            0f,
                            (mColor and 255).toFloat(),
                            0f,
                            0f,
                            0f,
                            1f,
                            0f
                        )
                        colorFilter = ColorMatrixColorFilter(mColorArray)
                    } else {
                        // A custom color uses SRC_IN, which paints every pixel in iconColor while
                        // keeping the source alpha.
                        colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                    }

                    // The filter takes effect by drawing into a new ARGB_8888 bitmap of the same
                    // size, which then replaces drawBitmap.
                    val b1: Bitmap = Bitmap.createBitmap(
                        drawBitmap!!.width,
                        drawBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(b1)
                    val paint = Paint()
                    paint.colorFilter = colorFilter

                    canvas.drawBitmap(
                        drawBitmap,
                        0f, 0f, paint
                    )
                    drawBitmap = b1
                } else {
                    val mColor: Int =
                        if (iconColor == -11355394) FloatingService.instance!!.resources.getColor(
                            R.color.main_primary
                        ) else iconColor
                    val mDrawable: BitmapDrawable? = UiUtils.createIconDrawable(
                        mColor, FloatingService.instance!!,
                        iconLetter, showIcon
                    )
                    // If no drawable is created, drawBitmap keeps the converted app icon.
                    if (mDrawable != null) {
                        drawBitmap = mDrawable.bitmap
                    }
                }
            } catch (e: Exception) {
                FaLog.warn("Cannot make the icon of the app for the notification.", e)
                // Any failure in the icon work leaves the notification without a custom large icon
                // rather than failing the post.
                drawBitmap = null
            }
            if (drawBitmap != null) {
                builder.setLargeIcon(
                    drawBitmap
                )
            }
        }

        try {
            val notification = builder.build()
            notification.tickerView = null
            // Foreground types get FLAG_FOREGROUND_SERVICE. FLAG_NO_CLEAR is added to every type,
            // so clearing all notifications does not remove them.
            if (type == NotificationType.MAIN || type == NotificationType.ACTIVE_WINDOWS) {
                notification.flags = notification.flags or Notification.FLAG_FOREGROUND_SERVICE
            }
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

            if (type == NotificationType.APP) {
                // remove existing notification
                cancelNotification(
                    NotificationType.APP,
                    getNotificationId(NotificationType.APP, appId)
                )
                // post the new one after a short delay
                val postTask: Runnable = TaskRunnable3(
                    mNotificationManager,
                    notificationId,
                    notification,
                    4.toByte()
                )
                // Registering the task lets cancelNotification drop it if a cancel comes before it
                // runs. The cancel just above also removes any earlier post for this id that is
                // still waiting.
                pendingAppPosts[notificationId] = postTask
                mainHandler.postDelayed(postTask, 10)
            } else {
                // Foreground types replace whatever the service showed in the foreground. Only
                // MAIN is kept for later re-promotion.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    FloatingService.instance!!.startForeground(
                        notificationId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    FloatingService.instance!!.startForeground(notificationId, notification)
                }
                foregroundStarted = true
                if (type == NotificationType.MAIN) {
                    mainNotification = notification
                }
            }
        } catch (e: Exception) {
            // App failures are only logged. A failed foreground post goes to
            // handleForegroundFailure, which may stop the service.
            if (type == NotificationType.APP) {
                FaLog.warn("Cannot show the notification of an application.", e)
            } else {
                handleForegroundFailure("the notification of type $type", e)
            }
        }
    }

}
