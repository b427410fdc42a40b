/*
 * Runs one of several deferred jobs chosen by the byte code passed in. Code 1 refreshes the
 * active-window lists and their notification, 2 saves clipboard history, and 3 and 4 clear
 * RefreshFlags.pending. Codes 5 and 6 cancel or post the active-windows notification, and 7 and 8
 * update the windows and the floating icon and menu. Every other code, negative ones included,
 * turns a feature flag off.
 */
package unnamed

import android.graphics.BitmapFactory
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

class DelayedActionTask(val action: Byte) : Runnable {
    override fun run() {
        when (action) {
            // Nothing to do.
            0.toByte() -> {
            }
            1.toByte() -> try {
                // Unready windows are removed and views refreshed before the list is copied, so
                // the loop sees the cleaned list.
                ActivesPanel.removeUnreadyWindows()
                ActivesPanel.refreshViews()
                var windows: ArrayList<FloatingWindow>? = null
                // The list is copied under LOCK and walked outside it, so changes to the panel's
                // windows during the loop do not disturb the iteration.
                synchronized(ActivesPanel.LOCK) { @Suppress("UNCHECKED_CAST") windows = ArrayList(ActivesPanel.windows as List<FloatingWindow>) }
                for (window in windows!!) {
                    val config = window.config!!.app
                    if (config is ActivesPanel) {
                        val panel = config as ActivesPanel?
                        val view = panel!!.pageView
                        if (view != null && panel.listView != null) {
                            // The refresh is posted to the view's thread instead of being run
                            // here; panels without a page view or list view are skipped.
                            view.post(BridgeTask(17.toByte(), config))
                        }
                    }
                    val config2 = window.config!!.app
                    if (config2 is AllAppsView) {
                        val allAppsView = config2 as AllAppsView
                        // Only attached views get the refresh, and a failure while posting it is
                        // ignored so the remaining windows are still handled.
                        if (allAppsView.attached) {
                            FaLog.info("REFRESHING WINDOWS LIST")
                            try {
                                allAppsView.rootView.post(AppDispatchRunnable(11.toByte(), config2))
                            } catch (t: Exception) {
                            }
                        }
                    }
                }
                // The notification follows the window count: removed when no window is left, added
                // otherwise.
                if (ActivesPanel.countWindows() == 0) {
                    NotificationManagerHelper.removeActiveWindowsNotification()
                } else {
                    NotificationManagerHelper.addActiveWindowsNotification()
                }
                LauncherOverlay.refreshIfActive()
            } catch (t: Exception) {
                val e = t
                e.printStackTrace()
            }
            2.toByte() -> {
                AppUtils2.saveClipboardHistory()
            }
            3.toByte() -> {
                RefreshFlags.pending = false
            }
            4.toByte() -> {
                RefreshFlags.pending = false
            }
            5.toByte() -> NotificationManagerHelper.cancelNotification(NotificationType.ACTIVE_WINDOWS, NotificationManagerHelper.getNotificationId(NotificationType.ACTIVE_WINDOWS, null))
            6.toByte() -> {
                try {
                    // Needs FloatingService.instance; if it is null the !! throws, and the warning
                    // is logged instead of a notification being shown.
                    NotificationManagerHelper.postNotification(
                            NotificationType.ACTIVE_WINDOWS, "_active_windows", null, FloatingService.instance!!.getString(R.string.fa_name), FloatingService.instance!!.getString(R.string.main_notify_hint2),
                            BitmapFactory.decodeResource(FloatingService.instance!!.resources, R.drawable.ico_actives),
                            NotificationManagerHelper.createAppPendingIntent(NotificationManagerHelper, "actives", 91002))
                    FaLog.info("## NOTIFICATIONS: Added as {}", NotificationManagerHelper.getNotificationId(NotificationType.ACTIVE_WINDOWS, null))
                } catch (t: Exception) {
                    FaLog.warn("Cannot show notification.", t)
                }
            }
            7.toByte() -> {
                ActivesPanel.forEachWindow(AdsViewFactory())
                ActivesPanel.notifyChanged(true)
            }
            8.toByte() -> {
                try {
                    // The icon and the menu are guarded separately, so a missing icon does not
                    // stop the menu from hiding.
                    FloatingService.floatingIcon!!.showNotify()
                } catch (t: Exception) {
                    val e = t
                    e.printStackTrace()
                }
                try {
                    val menu = FloatingService.floatingMenu
                    // The menu is hidden 750 ms later on its own handler.
                    menu!!.handler.postDelayed(HideAction(menu, 0.toByte()), 750L)
                } catch (t: Exception) {
                    val e = t
                    e.printStackTrace()
                }
            }
            else -> FeatureFlags2.instance.setEnabled(AppHelpers.getAppContext(), false)
        }
    }
}
