/*
 * Runs the long-lived background service that owns the app's floating overlays (the quick menu,
 * the launcher icon and the mini console) and turns string commands into actions. Commands arrive
 * as the APPID and APPDATA extras of start intents. onStartCommand does one-time setup and then
 * passes each command to handleCommand, while bound clients get a Messenger built from this
 * service. handleCommand toggles stored settings, refreshes overlays and notifications, or looks
 * up an app id and opens its floating window after the data folder, permission, single-window and
 * ad checks. Shared state sits in the companion object: reloadAll rebuilds it, shutdown tears the
 * overlays down, and the theme helpers there turn stored theme names into Theme objects.
 */
package com.selvalix.android.flapps

import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.os.StrictMode
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.selvalix.android.flapps.activities.ActivityAd
import com.selvalix.android.flapps.activities.ActivityTutorial
import com.selvalix.android.flapps.activities.QLPermission
import com.selvalix.android.flapps.alive.AliveService
import com.selvalix.android.flapps.design.Theme
import com.selvalix.tools.log.FaLog
import unnamed.ActionHandler2
import unnamed.ActionHandler4
import unnamed.ActivesPanel
import unnamed.AlertUtil
import unnamed.AllAppsView
import unnamed.AppDeleteDialog
import unnamed.AppDescriptor
import unnamed.ActiveApp
import unnamed.AppHelper
import unnamed.AppHelpers
import unnamed.AppInfo
import unnamed.AppSettings
import unnamed.AppUtils2
import unnamed.AppWindow
import unnamed.ArrayUtils
import unnamed.BlueLightFilter
import unnamed.BookmarkDialogBuilder
import unnamed.BookmarkDialogListener
import unnamed.Bookmarks
import unnamed.ClearCallback
import unnamed.ClipboardPage
import unnamed.Counter2
import unnamed.DefaultProviderResolver
import unnamed.DeleterView
import unnamed.DispatchRunnable
import unnamed.DispatchTask
import unnamed.Dispatcher
import unnamed.FileUtils
import unnamed.FloatingMenu
import unnamed.FloatingServiceTask
import unnamed.FloatingWindow
import unnamed.FrameCallback
import unnamed.FrameClock
import unnamed.LauncherOverlay
import unnamed.ListDialog
import unnamed.ListItem
import unnamed.MediaSessionHolder
import unnamed.MenuSide
import unnamed.MusicPlayerWindow
import unnamed.NotificationManagerHelper
import unnamed.PreferencesRouter
import unnamed.OutputCallback
import unnamed.PlayerWrapper
import unnamed.Preferences
import unnamed.PreferencesEditor
import unnamed.ProgressManager
import unnamed.RefreshVisitor
import unnamed.ServiceDialogAction
import unnamed.ServiceLauncher
import unnamed.ShortcutActionHandler
import unnamed.SnippetsWindow
import unnamed.StorageUtils
import unnamed.ThemeProvider
import unnamed.ThemeStyler
import unnamed.ThemeUtils
import unnamed.TimeTrackerPanel
import unnamed.UrlAppItem
import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.UUID
import java.util.Vector
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Main Service.
 */
class FloatingService : Service() {

    /**
     * Created while the service object is built, so it is bound to the main thread's looper, and
     * runnables posted here, such as the delayed OutputCallback shutdowns, run on the main thread.
     */
    val handler = Handler()

    init {
        AtomicInteger(0)
    }

    /**
     * onBind hands the binder of this Messenger to every client; incoming messages go to
     * ActionHandler2, which holds a reference to this service.
     */
    val messenger = Messenger(ActionHandler2(2.toByte(), this))

    /**
     * Guards the one-time creation of frameScheduler and miniConManager in onStartCommand. Nothing
     * in this class sets it back to true, so that creation happens once per service object.
     */
    var needsInit = true
    /**
     * Stays true until a start arrives while the service is enabled; only then does onStartCommand
     * run its startup block (theme precache, clipboard, analytics, receiver, cloud request,
     * keep-alive service), once per service object.
     */
    var pendingStartup = true

    /**
     * Every resource and system lookup made through this service goes through the context returned
     * by ThemeUtils.wrapContext, which is installed here before onCreate runs.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ThemeUtils.wrapContext(newBase))
    }

    /**
     * Shutdown all.
     */
    fun shutdown () {

        instance = this

        // Floating menu
        try {
            // Each teardown step has its own try block, so an exception in one overlay does not
            // stop the others. The menu window is refreshed before the menu is removed, the same
            // order that disable_fmenu and reloadAll use.
            if (floatingMenu != null) {
                floatingMenu!!.menuWindow.refresh()
                floatingMenu!!.removeMenu()
            }
        } catch (ignored: Exception) {}

        // Floating Icon
        try {
            if (floatingIcon != null) {
                // Both launcher views are hidden, the launcher and its notify view, matching the
                // two sets of layout params that reloadAll configures.
                floatingIcon!!.hideLauncher()
                floatingIcon!!.hideNotify()
            }
        } catch (ignored: Exception) {}

        // Actives
        try {
            ActivesPanel.clearAll()
        } catch (ignored: Exception) {}

        // Notifications
        try {
            NotificationManagerHelper.removeAllNotifications()
        } catch (ignored: Exception) {}

        // Blue Light Filter
        try {
            BlueLightFilter.INSTANCE.removeFilter(this)
        } catch (ignored: Exception) {}

        // Mini Console
        try {
            if (miniConManager != null) {
                miniConManager!!.hide()
            }

            // On API 24 and above stopForeground(int) is called with 1, the value of
            // STOP_FOREGROUND_REMOVE, and then the boolean overload runs on every version. These
            // calls share a try block with miniConManager.hide, so an exception there skips
            // stopForeground and stopSelf.
            if (Build.VERSION.SDK_INT >= 24) {
                this.stopForeground(1)
            }
            stopForeground(true)
            stopSelf()
        } catch (ignored: Exception) {}

    }

    /** current rotation. */
    var lastRotation : Int = -1

    /**
     * Check if current rotation is different to the one we remember.
     */
    val isRotationChanged : Boolean get() {
        // Each read compares the default display's rotation with the stored one and then stores
        // the new value, so reading the property changes state. -1 means that nothing has been
        // recorded yet. Reading -1 and then 1 gives false, while 1 and then 3 gives true. Any
        // exception while reading the display counts as a change.
        try {
            // Check if rotation has changed.
            val display   = (getSystemService(Context.WINDOW_SERVICE) as WindowManager?)!!.defaultDisplay
            val rotation  = display.rotation
            val isChanged = lastRotation != -1 && lastRotation != rotation
            lastRotation = rotation

            // Return result
            return isChanged
        } catch (exc1: Exception) {
            return true
        }
    }

    /**
     * Run a floating service command.
     */
    fun handleCommand (command: String, data: String?, extras: Bundle?) {

        // Parse command
        var id = command
        // id starts as the raw command and is changed only by the allapps mapping further down.
        // Checks made after that mapping use id, while the app lookup and the permission
        // activities still use command or id as written below.
        FaLog.info("Floating Service: {} ({})", command, data)

        // Normal service deactivation
        if (command == "fa_service_stop") {
            // Updates both the in-memory enabled flag and the stored general_enabled preference so
            // that they agree. commit is given an OutputCallback built with this service.
            AppSettings.getInstance().enabled = false
            val pp = Preferences.get(this, "Settings")
            with (PreferencesEditor(pp)) {
                putBoolean("general_enabled", false)
                commit(OutputCallback(this@FloatingService, 2.toByte()))
            }

        }

        // Normal service activation
        else if (command == "fa_service_start") {
            // Mirror of fa_service_stop: the in-memory flag and the stored general_enabled
            // preference are both set to true, and commit gets its own OutputCallback.
            AppSettings.getInstance().enabled = true
            val pp = Preferences.get(this, "Settings")
            with (PreferencesEditor(pp)) {
                putBoolean("general_enabled", true)
                commit(OutputCallback(this@FloatingService, 3.toByte()))
            }

        }

        // Enable FA absolutely
        else if (command == "fa_enable") {

            // Init
            instance = this
            // instance is set before reloadAll because reloadAll does nothing while instance is
            // null. Unlike the branches below, this one runs even when the service is disabled.
            reloadAll()

        }

        // Disable FA absolutely
        else if (command == "fa_disable") {
            // The callback is posted with a 200 ms delay rather than run inline, so handleCommand
            // and onStartCommand return before it runs.
            handler.postDelayed(OutputCallback(this, 4.toByte()), 200L)
        }

        // Disabled
        else if (!AppSettings.getInstance().enabled) {

            // Reached by any command not matched above while the service is disabled. Because all
            // the branches form one else-if chain, no command below this point ever runs while
            // disabled. Commands listed in actionNames schedule the same delayed callback as
            // fa_disable. Anything else, such as an app id, shows a dialog asking the user to
            // enable the service, which needs instance to be non-null.
            if (!(actionNames.any { it == command })) {

                // Ask to enable the service
                val dialog = BookmarkDialogBuilder(instance!!, null, 1.toByte())
                dialog.setTitle(instance!!.getString(R.string.fa_name))
                dialog.message = instance!!.getString(R.string.settings_enable_fa)
                dialog.listener = ServiceDialogAction(this, 0.toByte())
                dialog.show()

            } else {

                // Shutdown!
                handler.postDelayed(OutputCallback(this, 4.toByte()), 200L)
            }
        }

        // Commands
        else if (command == "restart_state") {

            // Init
            instance = this
            // Same work as fa_enable, but reached only while the service is enabled;
            // restartService sends this command.
            reloadAll()

        }

        else if (command == "restart_service") {}
        else if (command == "general_notification") {
            // Tells the keep-alive service to reset its notification, then removes the main
            // notification, passing whether the service is enabled.
            FaLog.info("NOTIFICATION: {}", AppSettings.getInstance().isMainNotificationEnabled())
            ServiceLauncher.sendAliveCommand(this, "ResetNotification")

            if (AppSettings.getInstance().enabled) {
                NotificationManagerHelper.removeMainNotification(true)
            } else {
                NotificationManagerHelper.removeMainNotification(false)
            }

        }
        else if (command == "reset_floating_buttons") {}

        // General commands
        else if (command == "enable_qlaunch") {
            // Needs floatingIcon to exist already, as created by reloadAll or showIconIfPermitted,
            // otherwise the !! throws. When quick launch is enabled, the launcher is hidden first
            // and then shown.
            if (AppSettings.getInstance().quickLaunchEnabled) {
                floatingIcon!!.hideLauncher()
                floatingIcon!!.showLauncher()
            } else {
                floatingIcon!!.hideLauncher()
            }

        }

        else if (command == "disable_qlaunch") {
            floatingIcon!!.hideLauncher()
        }

        else if (command == "refresh_qlaunch") {
            // General is reset before applySettings(true) runs, so the launcher applies its
            // settings after that reset.
            Preferences.reset(this, "General")
            floatingIcon!!.applySettings(true)
        }

        else {

            // When quick launch is on, this branch only shows a confirmation dialog and leaves the
            // change to ServiceDialogAction. When it is off, enabled is always true here: the
            // stored qlaunch_enabled preference and the in-memory flag are both written, so they
            // agree, and the launcher is shown. Every command in this first group returns early.
            if (command == "toggle_qlaunch") {
                if (AppSettings.getInstance().quickLaunchEnabled) {
                    AppDeleteDialog.showWithMessage(this, null, getString(R.string.app_allapps_disable_floating_icon), ServiceDialogAction(this, 1.toByte()))
                } else {
                    val enabled = !AppSettings.getInstance().quickLaunchEnabled
                    val pp = Preferences.get(this, "Settings")
                    with (PreferencesEditor(pp)) {
                        putBoolean("qlaunch_enabled", enabled)
                        save(false)
                    }
                    AppSettings.getInstance().quickLaunchEnabled = enabled
                    floatingIcon!!.showLauncher()
                }
                return

            }

            if (command == "fmenu") {

                // Check if menu is enabled.
                if (floatingMenu!!.enabled) {

                    val metrics = DisplayMetrics()
                    floatingMenu!!.windowManager.defaultDisplay.getMetrics(metrics)
                    // Orientation comes from comparing the pixel width and height of the display:
                    // 1080x2340 counts as portrait and 2340x1080 as landscape. Equal sides count
                    // as landscape, so landscapeEnabled decides that case.
                    val isPortrait = metrics.widthPixels < metrics.heightPixels

                    // Portrait
                    var canVertical = floatingMenu!!.portraitEnabled
                    if (isPortrait && !canVertical) {
                        Toast.makeText(floatingMenu!!.context, R.string.settings_fmenu_disabled_orientation, Toast.LENGTH_LONG).show()
                        return

                        // Landscape
                    } else if (!isPortrait) {
                        canVertical = floatingMenu!!.landscapeEnabled
                        if (!canVertical) {
                            Toast.makeText(floatingMenu!!.context, R.string.settings_fmenu_disabled_orientation, Toast.LENGTH_LONG).show()
                            return
                        }
                    }

                    // Show the menu
                    floatingMenu!!.show()
                    // The menu window is shown fully transparent and refreshed before its layout
                    // is moved and animated.
                    floatingMenu!!.menuWindow.layoutParams.alpha = 0f
                    floatingMenu!!.menuWindow.refresh()

                    floatingMenu!!.layoutParams.x = 0
                    // The layout starts one menu width off-screen on its own side, negative for
                    // LEFT and positive for the other side. It then animates to 0 over 200 ms
                    // while fading from 0.05 to 1, so the menu slides in from its edge.
                    floatingMenu!!.linearLayout.translationX = (if (floatingMenu!!.side == MenuSide.LEFT) -floatingMenu!!.menuWidth() else floatingMenu!!.menuWidth()).toFloat()
                    floatingMenu!!.linearLayout.setAlpha(0.05f)
                    floatingMenu!!.linearLayout.animate().translationX(0f).alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(200L).start()
                    // opened is set before updateView is called.
                    floatingMenu!!.opened = true

                    floatingMenu!!.updateView()

                } else {

                    // Menu is disabled
                    Toast.makeText(floatingMenu!!.context, R.string.settings_fmenu_disabled, Toast.LENGTH_LONG).show()

                }
                return

            }

            // Enabling only reloads the menu; disable_fmenu also refreshes the window and removes
            // the menu, in the same order that shutdown uses.
            if (command == "enable_fmenu") {
                floatingMenu!!.reload()
                return
            }

            if (command == "disable_fmenu") {
                floatingMenu!!.reload()
                floatingMenu!!.menuWindow.refresh()
                floatingMenu!!.removeMenu()
                return
            }

            // Mirrors toggle_qlaunch. When the menu is on, only a confirmation dialog appears.
            // When it is off, enabled is always true: the fmenu_enabled preference and the
            // in-memory flag are written, the launcher is shown if quick launch is on, and the
            // menu is reloaded.
            if (command == "toggle_fmenu") {
                if (AppSettings.getInstance().floatingMenuEnabled) {
                    AppDeleteDialog.showWithMessage(this, null, getString(R.string.app_allapps_disable_floating_menu), ServiceDialogAction(this, 2.toByte()))
                } else {
                    val enabled = !AppSettings.getInstance().floatingMenuEnabled
                    val pp = Preferences.get(this, "Settings")
                    with (PreferencesEditor(pp)) {
                        putBoolean("fmenu_enabled", enabled)
                        save(false)
                    }
                    AppSettings.getInstance().floatingMenuEnabled = enabled
                    if (AppSettings.getInstance().quickLaunchEnabled) {
                        floatingIcon!!.showLauncher()
                    }
                    floatingMenu!!.reload()
                }
                return

            }

            // Mini console
            if (command == "switch_minicon_type") {

                // Reset settings
                Preferences.reset(this, "General")

                // Mode
                if (!AppSettings.getInstance().minimizeToBubble) {
                    // Both modes first remove existing minimized icons. Without bubbles the mini
                    // console manager switches mode; with bubbles every active window is visited
                    // with ActionHandler4 and DeleterView refreshes. Each step has its own try
                    // block, so one failure only prints a stack trace and the next step still
                    // runs.
                    try {
                        LauncherOverlay.removeMinicons()
                    } catch (exc1: Exception) {
                        exc1.printStackTrace()
                    }
                    try {
                        miniConManager!!.switchMode()
                    } catch (exc2: Exception) {
                        exc2.printStackTrace()
                    }
                } else {
                    try {
                        LauncherOverlay.removeMinicons()
                    } catch (exc1: Exception) {
                        exc1.printStackTrace()
                    }
                    try {
                        ActivesPanel.forEachWindow(ActionHandler4(false, 1.toByte()))
                        DeleterView.refreshAll()
                    } catch (exc2: Exception) {
                        exc2.printStackTrace()
                    }
                }

            }

            // Settings refresh.
            else if (command == "refresh_settings") {

                // Clear data
                ThemeStyler.label  = null
                // Clearing ThemeStyler.label makes the already-loaded check in resolveTheme fail,
                // so the next call reloads CURRENT_THEME. Storage state and the clipboard history
                // store are dropped as well.
                StorageUtils.clearState()
                ClipboardPage.historyStore = null

                // Reset settings
                Preferences.reset(this, "Settings")
                Preferences.reset(this, "General")
                Preferences.reset(this, "Providers")

                // Refresh actives
                val visitor = RefreshVisitor(1.toByte())
                // One visitor goes over both the visible and the hidden windows, then
                // notifyChanged(true) is called. AppSettings.instance is cleared last, after these
                // refreshes have run with the old settings object.
                ActivesPanel.forEachWindow(visitor)
                ActivesPanel.forEachHiddenWindow(visitor)
                ActivesPanel.notifyChanged(true)

                // Cloud
                Preferences.reset(this, "Cloud")

                // Reset services
                AppSettings.instance = null

            }

            // Floating menu refresh.
            else if (command == "refresh_fmenu") {

                // Reset settings
                Preferences.reset(this, "General")
                // General is reset and AppSettings.instance cleared before the menu reloads, so
                // the reload does not use the settings object that was cached before.
                AppSettings.instance = null
                floatingMenu!!.reload()

            }

            // Notifications refresh.
            else if (command == "refresh_notifications") {

                // Reset settings
                Preferences.reset(this, "General")

                // Refresh notifications
                val context1 = instance
                // Makes two passes over the same app list. The first removes notifications for
                // apps whose NOTIFY_<appId> flag is false or missing; the second adds them for
                // apps whose flag is true. With NOTIFY_appA true and NOTIFY_appB unset, appB's
                // notification is removed and appA's is added. Nothing happens while instance is
                // null.
                if (context1 != null) {

                    // Disabled
                    val prefs = Preferences.get(context1, "General")
                    (AlertUtil.getApps(context1, true) as Vector<AppInfo>)
                        .filter { !prefs.getBoolean("NOTIFY_" + it.getAppId(), false) }
                        .forEach { NotificationManagerHelper.removeAppNotification(it) }

                    // Enabled
                    val context2 = instance
                    val prefs2 = Preferences.get(context2, "General")
                    (AlertUtil.getApps(context2, true) as Vector<AppInfo>)
                        .filter { prefs2.getBoolean("NOTIFY_" + it.getAppId(), false) }
                        .forEach { NotificationManagerHelper.addAppNotification(it) }

                }

            }

            // Enable notification.
            else if (command == "enable_notify") {

                // Update
                val pp = Preferences.get(this, "General")
                with (PreferencesEditor(pp)) {
                    // data holds the app id, and the key NOTIFY_<data> is the same one that
                    // reloadAll and refresh_notifications read. The flag is saved before the
                    // lookup, so if findApp returns null the !! throws inside the try, only a
                    // warning is logged, and the flag stays true.
                    putBoolean("NOTIFY_$data", true)
                    save(false)
                }

                // Show notification
                try {
                    NotificationManagerHelper.addAppNotification(AlertUtil.findApp(instance, data)!!)
                } catch (ex: Exception) {
                    FaLog.warn("Cannot process the notification.", ex)
                }

            }

            // Disable notification.
            else if (command == "disable_notify") {

                // Update
                val pp = Preferences.get(this, "General")
                with (PreferencesEditor(pp)) {
                    // Mirror of enable_notify: the flag is stored as false first, and a missing
                    // app only logs a warning.
                    putBoolean("NOTIFY_"+data,false)
                    save(false)
                }

                // Hide notification
                try {
                    NotificationManagerHelper.removeAppNotification(AlertUtil.findApp(instance, data)!!)
                } catch (ex: Exception) {
                    FaLog.warn("Cannot process the notification.", ex)
                }

            }

            // Shortcuts
            else if (command == "process_tool") {
                // The shortcut handler gets this service and the raw data string.
                ShortcutActionHandler.handleAction(this, data)
            }

            // Theme refresh.
            else if (command == "refresh_theme") {
                // data is a path to a theme file; without it nothing is revalidated.
                if (data != null) {
                    Theme.revalidate(File(data))
                }

            }

            // App command
            else {

                // Start
                if (command == "start") {

                    // Builds a MediaSessionHolder, treats its secondary value as an Executor and
                    // runs a DispatchRunnable on it. There is no return here, so start then
                    // continues through the checks below and the app lookup like any app id.
                    val worker = MediaSessionHolder(this, 0)
                    val executor = worker.secondary as Executor
                    executor.execute(DispatchRunnable(11.toByte(), worker))

                }

                if (command == "cancel_process") {
                    // data must be a UUID string. UUID.fromString throws on null or malformed
                    // data, and nothing in handleCommand catches that.
                    ProgressManager.cancel(UUID.fromString(data))
                    return
                }

                // Free form helper
                if (command == "free_form_helper") {

                    // Parse data
                    val info = data!!.split("~~~".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    // Dialog
                    val items = ArrayList<ListItem>()
                    // data is split on the literal ~~~ with trailing empty parts dropped, and the
                    // whole array goes to the listener. For example, Notes~~~x gives the title "
                    // Notes". An empty data string leaves an empty array, so info[0] throws. The
                    // item keys normal, small, medium, large and max are what the listener
                    // receives.
                    items.add(ListItem("normal", getString(R.string.freeform_menu_maximized), R.drawable.ico_custom))
                    items.add(ListItem("small", getString(R.string.freeform_menu_small_window), R.drawable.ico_actives))
                    items.add(ListItem("medium", getString(R.string.freeform_menu_medium_window), R.drawable.ico_actives))
                    items.add(ListItem("large", getString(R.string.freeform_menu_large_window), R.drawable.ico_actives))
                    items.add(ListItem("max", getString(R.string.freeform_menu_max_window), R.drawable.ico_actives))

                    // Create
                    val dialog = ListDialog(this, null, items)
                    dialog.setTitle(" " + info[0])
                    dialog.listener = BookmarkDialogListener(this, info, 5.toByte())
                    dialog.show()
                    return

                }

                // Check data
                val fromMain = extras?.getBoolean("FROM_MAIN", false) ?: false
                // fromMain is false when extras is null or has no FROM_MAIN. Without the data
                // folder no app opens. The tutorial activity starts instead with APPID and
                // APPDATA, and with permissionOnly taken from the General TUTORIAL flag, which is
                // false if it cannot be read.
                if (!StorageUtils.hasDataFolder(instance!!)) {

                    // Display tutorial
                    FaLog.warn("No data folder, sending the user to the tutorial: {}", StorageUtils.resolveFolderStatus(instance!!))
                    try {

                        // All apps tutorial
                        val intent = Intent(instance, ActivityTutorial::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        var permissionOnly = false
                        try {
                            permissionOnly = Preferences.get(instance!!, "General").getBoolean("TUTORIAL", false)
                        } catch (ignored: Throwable) {}
                        intent.putExtra("tutorialActivity.permissionOnly", permissionOnly)
                        intent.putExtra("APPID", command)
                        intent.putExtra("APPDATA", data)
                        instance!!.startActivity(intent)

                    } catch (ex: Throwable) {
                        FaLog.warn("Cannot open the tutorial for the folder.", ex)
                    }

                } else {

                    // All apps fix (the catalogue looks it up as "allapps")
                    if (command == "allapps") id = "allapps2"

                    // Keyboard
                    if (id == "keyboard") {
                        // The keyboard id opens nothing through this path.
                        return

                    } else if (id == "browser" && data != null) {

                        // Browser
                        try {
                            // Only runs when data is present. Every active window is visited with
                            // the URL in data. If counter1 reads true afterwards, the command ends
                            // and no new browser opens. If an exception occurs, the stack trace is
                            // printed and a new browser window is opened below.
                            val counter1 = Counter2(false)
                            val supplier = MediaSessionHolder(23.toByte(), counter1, data, false)
                            ActivesPanel.forEachWindow(supplier)
                            if (counter1.get()) {
                                return
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // Text Editor
                    if (id == "textedit") {

                        // Existing text editor?
                        val counter2 = Counter2(false)
                        // Same pattern for the text editor: if counter2 reads true after every
                        // window has been visited with data, the command ends and no new editor
                        // opens.
                        val supplier = BookmarkDialogListener(counter2, data, 6.toByte())
                        ActivesPanel.forEachWindow(supplier)
                        if (counter2.get()) {
                            return
                        }

                    }

                    // Widget?
                    if (id.startsWith("widget_")) {

                        // Descriptor
                        val wId = id.substring(7)
                        // The id after the 7-character prefix widget_ names a JSON file in myapps,
                        // so widget_clock reads myapps/clock.json. If the descriptor is not
                        // available, the code falls through to the regular app lookup with the
                        // full command.
                        val descriptor = AppDescriptor(FileUtils.getFile(instance, "myapps", "$wId.json"))
                        if (descriptor.isAvailable(instance!!)) {

                            // Create
                            val app = UrlAppItem(instance, descriptor)
                            // The window opens only when overlay permission is granted, but the
                            // command ends here either way.
                            if (showIconIfPermitted(id, data)) {
                                openWindow(app, extras)
                            }
                            return

                        }

                    }

                    // Load app
                    val appInfo = AlertUtil.findApp(instance, command)

                    // App found
                    if (appInfo != null && showIconIfPermitted(id, data)) {

                        // Check permissions
                        val permissions = appInfo.getPermissions()
                        // showIconIfPermitted runs only once an app is found. It may start the
                        // overlay permission screen and return false, which skips everything
                        // below. Each declared permission whose status is not 0 is collected. If
                        // any are collected, QLPermission starts with the list, APPID and APPDATA,
                        // and this call opens no window.
                        if (permissions != null) {
                            val permissionsWaiting = ArrayList<String>()
                            var waiting = false
                            for (perm in permissions as List<String>) {
                                val permission = AppUtils2.checkPermissionStatus(instance!!, perm)
                                if (permission != 0) {
                                    permissionsWaiting.add(perm)
                                    waiting = true
                                }
                            }

                            // Request permissions
                            if (waiting) {
                                val permissionsArray = arrayOfNulls<String>(permissionsWaiting.size)
                                for (m in permissionsWaiting.indices) {
                                    permissionsArray[m] = permissionsWaiting[m]
                                }

                                // Permission window
                                val intent = Intent(instance, QLPermission::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("PERMISSION", "PermissionDangerous")
                                intent.putExtra("PERMISSIONS", permissionsArray)
                                intent.putExtra("APPID", id)
                                intent.putExtra("APPDATA", data)
                                instance!!.startActivity(intent)

                                return
                            }
                        }

                        // Only one window allowed
                        if (!appInfo.allowsMultiple()) {

                            // Check if there is already a existing window
                            val stop = Counter2(true)
                            // Only for apps that do not allow multiple windows. Bookmarks visits
                            // each window with appInfo; supp.value ends up holding a matching
                            // window, if one exists, and stop tells whether creation goes on. The
                            // music player, snippets and time tracker hooks run before the stop
                            // check and cast supp.value to the window type for that app id. If
                            // stop reads false, the command ends and no new window opens.
                            val supp = Counter2(0)
                            supp.value  = null
                            ActivesPanel.forEachWindow(Bookmarks(appInfo, supp, stop, 12.toByte()))

                            // Special hook to musicplayer
                            if (appInfo.getAppId() == "music_player" && supp.value != null && data != null) {
                                (supp.value as MusicPlayerWindow).playPath(data)
                            }

                            // Special hook to snippets
                            if (appInfo.getAppId() == "snippets" && supp.value != null && data != null) {
                                (supp.value as SnippetsWindow).openSnippet(data)
                            }

                            // Special hook to time track
                            if (appInfo.getAppId() == "timetracker" && supp.value != null && data != null) {
                                (supp.value as TimeTrackerPanel).selectTask(data)
                            }

                            // Return if not stopped
                            if (!stop.get()) {
                                return
                            }
                        }

                        // Analytics
                        if (analytics != null) {
                            // Logged only after the permission and single-window checks pass and
                            // only when onStartCommand managed to create analytics. The event name
                            // is fa_<id>, for example fa_allapps2, and failures are ignored.
                            try {
                                val bundle = Bundle()
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id)
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "build-in-app")
                                analytics!!.logEvent("fa_$id", bundle)
                            } catch (e: Exception) {}
                        }

                        // Create window
                        val app = appInfo.createApp()
                        // The start extras go to the app before any window is created.
                        app.setBundle(extras)

                        // Main activity
                        if (id != "allapps2" && id != "welcome") {
                            // allapps2 and welcome skip the ad path and open their window at once.
                            // For other apps MediaSessionHolder.instance is created the first time
                            // it is needed: it uses the application context when there is one and
                            // the service context otherwise, and is kept for later launches.
                            val context = instance!!
                            var helpers = MediaSessionHolder.instance
                            if (helpers == null) {
                                if (context.applicationContext == null) {
                                    helpers = MediaSessionHolder(3.toByte(), context)
                                } else {
                                    helpers = MediaSessionHolder(3.toByte(), Objects.requireNonNull(context.applicationContext))
                                }
                                MediaSessionHolder.instance = helpers
                            }
                            val helpersContext = helpers.primary as Context

                            // Show directly
                            if (fromMain) {
                                MediaSessionHolder.openWindow(app, data, false)
                            }

                            // Show call through ad
                            else if (!fromMain) {
                                // Starts from extras without FROM_MAIN open directly above. For
                                // non-premium users, when decrementRemaining returns true the
                                // count is reset with saveRemaining(10) and the app opens through
                                // ActivityAd. That activity gets the app and data through static
                                // fields, which are set before it starts. In every other case the
                                // window opens directly.
                                if (!AppSettings.getInstance().premium && helpers.decrementRemaining()) {

                                    helpers.saveRemaining(10)

                                    // Launch activity.
                                    ActivityAd.adLoader = app
                                    ActivityAd.adUnitId = data
                                    val intent = Intent(helpersContext, ActivityAd::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    helpersContext.startActivity(intent)

                                } else {
                                    // Call internal method directly.
                                    MediaSessionHolder.openWindow(app, data, false)

                                }

                            }

                            // Show through ad
                            else {
                                if (!AppSettings.getInstance().premium && helpers.decrementRemaining()) {

                                    // Show ad from the thread.
                                    Thread(DispatchTask(helpers, app, data, 0.toByte())).start()

                                } else {
                                    // Call internal method directly.
                                    MediaSessionHolder.openWindow(app, data, false)

                                }

                            }

                        } else {

                            // Open directly.
                            val window = app.createWindow(data)
                            // createWindow may return null; layout params are applied only to a
                            // real window.
                            if (window != null) {
                                window.applyLayoutParams()
                            }

                        }

                    }

                }

            }

        }

    }

    // Configuration changes
    val configReceiver = FloatingServiceTask(2.toByte(), this)

    /**
     * Join the messenger
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Every bind gets the binder of the same Messenger.
        FaLog.info("ON BIND")
        return messenger.binder
    }

    /**
     * OnUnbind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        FaLog.info("ON UNBIND")
        // Returning false means onRebind is not called when clients bind again; they go through
        // onBind instead.
        return false
    }

    /**
     * Service creation.
     */
    override fun onCreate() {
        // The notification helper, app helpers, AppSettings and instance are set up before the
        // enabled check below, so they exist even when the service is disabled. On API 26 and
        // above the main notification is posted at once.
        super.onCreate()

        // Notification
        NotificationManagerHelper.attach(this)
        AppHelpers.installAppCenter(application, this)
        AppSettings.init(this)
        instance = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerHelper.addMainNotification()
        }

        // Load the AsyncTask class early
        try {
            // Class.forName initializes the class, so AsyncTask's static setup runs on the thread
            // that runs onCreate.
            Class.forName("android.os.AsyncTask")
        } catch (ignored: Throwable) {}

        // Allow file URIs
        try {
            // An empty VmPolicy turns off VM policy checks. On API 24 and above
            // disableDeathOnFileUriExposure is called through reflection, and any failure there is
            // only printed.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    StrictMode::class.java.getMethod("disableDeathOnFileUriExposure").invoke(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ignored: Exception) {}

        // Disable the finalizer timeout
        try {
            // Reflection sets java.lang.Daemons.MAX_FINALIZE_NANOS to Long.MAX_VALUE, and the next
            // block stops the FinalizerWatchdogDaemon instance. Both reach internal runtime
            // members, so every Throwable is caught and only printed.
            val declaredField = Class.forName("java.lang.Daemons").getDeclaredField("MAX_FINALIZE_NANOS")
            declaredField.isAccessible = true
            declaredField.set(null, Long.MAX_VALUE)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Stop the finalizer watchdog
        try {
            val watchdogClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val declaredMethod = watchdogClass.superclass.getDeclaredMethod("stop")
            declaredMethod.isAccessible = true
            val declaredField = watchdogClass.getDeclaredField("INSTANCE")
            declaredField.isAccessible = true
            declaredMethod.invoke(declaredField.get(null))
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A disabled service stops here. The preference cache is not cleared and reloadAll is not
        // called, so no overlays are built in onCreate.
        if (!AppSettings.getInstance().enabled) {
            return
        }
        Preferences.cache.clear()
        reloadAll()
    }

    /**
     * Service destroy.
     */
    override fun onDestroy() {
        // Teardown runs in this order: overlays and notifications through shutdown, the clipboard
        // listener (removed only on Q and below, where it was added), the configuration receiver,
        // and finally the static instance.
        super.onDestroy()

        // Shutdown
        shutdown()

        // Notifications
        NotificationManagerHelper.foregroundStarted = false

        // Clipboard
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            try {
                ClipboardPage.clipboardManager?.removePrimaryClipChangedListener(ClipboardPage.clipboardStore)
            } catch (ignored: Exception) {}
        }
        ClipboardPage.clipboardManager = null
        ClipboardPage.historyStore = null

        // Unregister service
        try {
            // Registered only in the startup block of onStartCommand. unregisterReceiver throws
            // for a receiver that was never registered, and this try absorbs that when the service
            // was never enabled.
            unregisterReceiver(configReceiver)
        } catch (ignored: Exception) {}

        // Release the static reference
        if (instance === this) {
            // instance is cleared only if it still points at this object, so a newer service
            // object that has already replaced it keeps its reference.
            instance = null
        }

    }

    /**
     * Start service, create notification
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Notification
        NotificationManagerHelper.attach(this)
        // On API 26 and above the main notification is posted on every start, before any other
        // work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FaLog.info("RUNNING FOREGROUND NOTIFICATION ON PROCESS BUNDLE")
            NotificationManagerHelper.addMainNotification()
        }

        // Frame manager
        if (needsInit) {
            // Runs once per service object, even while the service is disabled, because needsInit
            // is never set back.
            needsInit = false
            frameScheduler = FrameCallback(FrameClock(Choreographer.getInstance()))
            miniConManager = DeleterView(this)
        }

        // If the service is disabled when it starts, pendingStartup stays true and this whole
        // block is tried again on the next start.
        if (pendingStartup) {
            if (AppSettings.getInstance().enabled) {
                pendingStartup = false

                // Warm up resources
                try {
                    Theme.precache(this)
                } catch (ignored: Exception) {}

                // Connect clipboard
                try {

                    // Unregister current listener
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // Any previous listener is removed and the manager and history are cleared
                        // before the new setup, so a repeated setup cannot leave two listeners
                        // attached. Listeners are added and removed only on Q and below.
                        try {
                            ClipboardPage.clipboardManager?.removePrimaryClipChangedListener(ClipboardPage.clipboardStore)
                        } catch (ignored: Exception) {}
                    }
                    ClipboardPage.clipboardManager = null
                    ClipboardPage.historyStore = null

                    // Default
                    ClipboardPage.clipboardManager = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        ClipboardPage.clipboardManager?.addPrimaryClipChangedListener(ClipboardPage.clipboardStore)
                    }
                    ClipboardPage.appContext = applicationContext

                    // Read clipboard
                    AppUtils2.loadClipboardHistory()
                    // Stored history loads on every version. On Q and below the current clipboard
                    // is also captured, and if the clipboard is empty while the history has items,
                    // item 0 is copied back to it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        AppUtils2.captureClipboardHistory()

                        // Load clipboard
                        if (!ClipboardPage.clipboardManager!!.hasPrimaryClip() && !ClipboardPage.clipboardItems.isEmpty()) {
                            AppUtils2.copyToClipboard(ClipboardPage.clipboardItems[0] as ActiveApp)
                        }
                    }

                } catch (e: Exception) {
                    FaLog.warn("Cannot obtain and configure clipboard manager.")
                }

                // Analytics
                try {
                    // If this fails, analytics stays null and handleCommand skips launch logging.
                    analytics = FirebaseAnalytics.getInstance(this)
                } catch (ex: Exception) {
                }

                // Track configuration change
                try {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
                    registerReceiver(configReceiver, intentFilter)
                    // Reading isRotationChanged here records the current rotation, so the first
                    // configuration change after startup has a value to compare against.
                    isRotationChanged
                } catch (e: Exception) {}

                // Cloud
                var cloudp: ClearCallback = ClearCallback.instance ?: run {
                    // ClearCallback.instance is created once, holding a DefaultProviderResolver,
                    // and the same object is reused on later startups.
                    val def = ClearCallback(22.toByte())
                    def.value = DefaultProviderResolver()
                    ClearCallback.instance = def
                    return@run def
                }
                val cloudCloud = cloudp.value as DefaultProviderResolver
                // pushNextRequest is compared with currentTimeMillis. A value of 0, whether
                // missing or unreadable, starts the cloud request thread now. If it holds now +
                // 60000, no request starts during this startup.
                val next = try {
                    (Preferences.get(this, "Cloud")).getLong("pushNextRequest", 0L)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    0L
                }
                if (System.currentTimeMillis() >= next) {
                    Thread(PlayerWrapper(16.toByte(), cloudCloud, this, false)).start()
                }

                // Service to keep alive
                try {
                    // Asks AliveService to start; any failure is ignored.
                    val intentAlive = Intent(this, AliveService::class.java)
                    intentAlive.putExtra("Command", "Start")
                    ServiceLauncher.startService(this, intentAlive)
                } catch (ex: Exception) {}
            }

        }

        // Check enable - disable command
        var extras = intent?.extras
        // fa_enable and fa_disable clear the preference cache and AppSettings.instance before the
        // enabled check below, so that check does not use the settings object cached before this
        // start.
        if (intent != null) {
            val command = intent.getStringExtra("APPID")
            if ("fa_enable" == command || "fa_disable" == command) {
                Preferences.cache.clear()
                AppSettings.instance = null
            }

        }

        // Check if service is enabled
        if (extras == null && !AppSettings.getInstance().enabled) {
            // A start without extras while the service is disabled, such as a sticky restart with
            // a null intent, only posts the delayed callback and still returns START_STICKY.
            val qo = OutputCallback(this, 0.toByte())
            handler.postDelayed(qo, 200L)
            return Service.START_STICKY
        }

        // Check if it is recovering after crash.
        Preferences.reset(this, "Crashes")
        val global = Preferences.get(this, "Crashes")
        // When LAST_CRASH is set, it is cleared and extras is dropped, so the command delivered
        // with this start is skipped once and the next start runs normally.
        if (global.getBoolean("LAST_CRASH", false)) {
            FaLog.info("Recovering after crash, ignoring commands...")
            with (PreferencesEditor(global)) {
                putBoolean("LAST_CRASH", false)
                save(false)
            }
            extras = null
        }

        // Check if it is a general command
        if (extras != null) {
            val closeBar = extras.getString("CLOSE_BAR", "false") == "true"
            val command = extras.getString("APPID")
            val data = extras.getString("APPDATA")

            // Handle command
            if (command != null) {
                // Only starts with an APPID string reach handleCommand. The full extras bundle is
                // passed along for FROM_MAIN and for the app bundle.
                handleCommand(command, data, extras)
            }
        }

        // Sticky service
        return Service.START_STICKY
    }

    /**
     * Obtain preferences.
     */
    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences? {
        // Every preference lookup through this service goes through PreferencesRouter.wrapPrefs.
        // The result either asks the platform for preferences under the name and mode it returns,
        // which may differ from the requested ones, or supplies its own SharedPreferences object.
        val shared = PreferencesRouter.wrapPrefs(this, name, mode)
        if (shared.isCallSuper) {
            return super.getSharedPreferences(shared.name, shared.mode)
        } else {
            return shared.sharedPrefs
        }

    }

    /**
     * Static state shared between the service and other code. It outlives one service object:
     * reloadAll replaces the menu and launcher, while onDestroy clears instance only if it still
     * points at the destroyed service.
     */
    companion object {

        /** Analytics. */
        var analytics: FirebaseAnalytics? = null

        /** List of action names. */
        val actionNames = arrayOf("fa_enable", "fa_disable", "general_notification", "enable_qlaunch", "disable_qlaunch", "refresh_qlaunch", "enable_fmenu", "disable_fmenu", "refresh_fmenu", "refresh_notifications", "fmenu", "enable_notify", "disable_notify", "start", "actions", "refresh_settings", "refresh_theme", "switch_minicon_type", "buttons_back", "buttons_home", "buttons_recents", "buttons_notifications", "buttons_splitscreen", "process_tool", "toggle_qlaunch", "toggle_fmenu", "free_form_helper", "cancel_process")

        /** Service instance. */
        var instance: FloatingService? = null

        /** The Quick Menu. */
        var floatingMenu: FloatingMenu? = null

        /** The Quick Launcher. */
        @JvmField var floatingIcon: LauncherOverlay? = null

        /** Mini Console Manager. */
        @JvmField var miniConManager: DeleterView? = null

        /** Frame scheduler. */
        @JvmField var frameScheduler: FrameCallback? = null

        /**
         * Check the overlay permission and show or hide the launcher.
         */
        fun showIconIfPermitted (appId: String?, appData : String?) : Boolean {

            // Check permission
            if (!Settings.canDrawOverlays(instance)) {
                // Without overlay permission, the permission activity starts with APPID and
                // APPDATA, and false tells callers not to open a window. This needs instance to be
                // non-null.
                val intent = Intent(instance, QLPermission::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("PERMISSION", "PermissionOverlay")
                intent.putExtra("APPID", appId)
                intent.putExtra("APPDATA", appData)
                instance!!.startActivity(intent)
                return false
            }

            // Check if the window exists
            if (floatingIcon == null) {
                // The launcher overlay is created on first need and then shown or hidden to match
                // quickLaunchEnabled; true means the caller may open its window.
                floatingIcon = LauncherOverlay(instance)
            }

            // Show launcher
            if (AppSettings.getInstance().quickLaunchEnabled) {
                floatingIcon!!.showLauncher()
            } else {
                floatingIcon!!.hideLauncher()
            }

            System.currentTimeMillis()
            return true
        }

        /**
         * Restart service.
         */
        fun restartService (context: Context?) {
            // Sends restart_state, which handleCommand answers with reloadAll only while the
            // service is enabled. A null context throws at context!!, and that exception is
            // swallowed with any launch failure.
            try {
                val intent = Intent(context, FloatingService::class.java)
                intent.putExtra("APPID", "restart_state")
                ServiceLauncher.startService(context!!, intent)
            } catch (ignored: Exception) {}

        }

        /**
         * Reload FA
         */
        fun reloadAll () {

            // Reset cache
            if (instance != null) {

                // Notifications
                NotificationManagerHelper.addMainNotification()

                // Per-app notifications are synced with their NOTIFY_<appId> flags before the
                // Settings and General groups are reset.
                val prefs = Preferences.get(instance!!, "General")
                for (app in AlertUtil.getApps(instance, true) as Vector<AppInfo>) {
                    if (prefs.getBoolean("NOTIFY_" + app.getAppId(), false)) {
                        NotificationManagerHelper.addAppNotification(app)
                    } else {
                        NotificationManagerHelper.removeAppNotification(app)
                    }
                }

                // Reset settings
                Preferences.reset(instance!!, "Settings")
                Preferences.reset(instance!!, "General")
                StorageUtils.clearState()
                ClipboardPage.historyStore = null
                // ProgressManager gets the current service as its context for later progress work.
                ProgressManager.context = instance!!

                // Create menu
                if (floatingMenu != null) {
                    // An old menu is marked cancelled, refreshed, removed, marked hidden and
                    // refreshed again before the reference is dropped. A new FloatingMenu is
                    // always built, but it is shown only when the menu is enabled; otherwise it is
                    // refreshed and removed at once.
                    val model = floatingMenu!!.menuWindow
                    floatingMenu!!.cancelled = true
                    model.refresh()
                    floatingMenu!!.removeMenu()
                    model.hidden = true
                    model.refresh()
                    floatingMenu = null
                }
                floatingMenu = FloatingMenu(instance!!)
                if (AppSettings.getInstance().floatingMenuEnabled) {
                    floatingMenu!!.show()
                } else {
                    floatingMenu!!.menuWindow.refresh()
                    floatingMenu!!.removeMenu()
                }

                // Create launcher
                if (floatingIcon != null) {
                    // The old launcher is marked destroyed and both of its views are hidden before
                    // the new LauncherOverlay replaces it.
                    floatingIcon!!.destroyed = true
                    floatingIcon!!.hideLauncher()
                    floatingIcon!!.hideNotify()
                    floatingIcon = null
                }
                floatingIcon = LauncherOverlay(instance)

                // Configure little floating thingy
                floatingIcon!!.showViews()
                // With TOP or LEFT gravity, the x and y set below are offsets from the top-left
                // corner of the screen.
                floatingIcon!!.notifyParams.gravity = Gravity.TOP or Gravity.LEFT
                floatingIcon!!.launcherParams.gravity = Gravity.TOP or Gravity.LEFT
                floatingIcon!!.launcherParams.width = AppSettings.getInstance().getLauncherSize()
                floatingIcon!!.launcherParams.height = AppSettings.getInstance().getLauncherSize()

                // Screen size
                floatingIcon!!.windowManager.defaultDisplay.getMetrics(floatingIcon!!.displayMetrics)

                // Alpha and position
                var alpha = AppSettings.getInstance().launcherOpacity / 100f
                // launcherOpacity is a percentage, and dividing by 100 and clamping keeps it in
                // 0..1: 140 becomes 1.0, -5 becomes 0 and 60 becomes 0.6.
                if (alpha < 0) {
                    alpha = 0.0f
                } else if (alpha > 1.0f) {
                    alpha = 1.0f
                }
                floatingIcon!!.launcherParams.alpha = ArrayUtils.toWindowAlpha(alpha)
                if (floatingIcon!!.launcherView != null) {
                    // The window alpha and the view alpha multiply. Dividing by the adjusted value
                    // keeps the visible alpha equal to the setting. Example: if toWindowAlpha(0.6)
                    // gave 0.8, the view would get 0.75, and 0.8 * 0.75 = 0.6.
                    floatingIcon!!.launcherView!!.alpha = alpha / ArrayUtils.toWindowAlpha(alpha)
                }
                // displayMetrics was filled just above, so it has to come first. launcherX and
                // launcherY are percentages of the screen size, so a 1080-pixel width with
                // launcherX 50 gives x = 540.
                floatingIcon!!.launcherParams.x = (floatingIcon!!.displayMetrics.widthPixels / 100f * floatingIcon!!.launcherX).toInt()
                floatingIcon!!.launcherParams.y = (floatingIcon!!.displayMetrics.heightPixels / 100f * floatingIcon!!.launcherY).toInt()

                // Apply changes
                floatingIcon!!.applySettings(false)

                // Show launcher
                if (AppSettings.getInstance().quickLaunchEnabled) {
                    floatingIcon!!.showLauncher()
                } else {
                    floatingIcon!!.hideLauncher()
                }

                // Apply filter
                try {
                    // Restores the blue light filter for this service; any failure is ignored.
                    BlueLightFilter.INSTANCE.restoreFilter(instance!!)
                } catch (ignored: Exception) {}

            }

        }

        /**
         * Open the window.
         */
        fun openWindow (ax: AppInfo, bundle: Bundle?) : FloatingWindow? {

            // Create window
            val app = ax.createApp()
            // The bundle goes to the app before the window exists. Only a UrlAppItem passes its
            // source URL to createWindow; other AppInfo types pass null.
            app.setBundle(bundle)

            // Open window
            val window = app.createWindow((ax as? UrlAppItem)?.source?.url)
            if (window != null) {
                window.applyLayoutParams()
                return window
            }
            return null
        }

        /**
         * Load theme given theme name.
         */
        fun loadThemeByName (context: Context, name: String?, fallback : Boolean) : Dispatcher {

            // resolveTheme reads the name back as primary and the Theme as secondary. sys:default
            // gives null for both. Other names are files in configs: if the file is missing or
            // does not load, fallback true gives the null pair and fallback false gives sys:light
            // with an empty theme. A null name reaches name!! and throws.
            return when (name) {
                "sys:default" -> Dispatcher(null, null, 23.toByte())
                "sys:black" -> Dispatcher("sys:black", AppHelper.createBlackTheme(), 23.toByte())
                "sys:light" -> Dispatcher("sys:light", AppHelper.createEmptyTheme(), 23.toByte())
                "sys:light_auto" -> {
                    // A copy of the empty theme with its own display name and mode 14.
                    val autoTheme = AppHelper.createEmptyTheme().copy(name = "Light - Auto", mode = 14)
                    Dispatcher("sys:light_auto", autoTheme, 23.toByte())
                }
                "sys:gray" -> Dispatcher("sys:gray", AppHelper.createGrayTheme(), 23.toByte())
                else -> {
                    val f = FileUtils.getFile(context, "configs", name!!)
                    if (f.exists()) {
                        val theme = Theme.loadOrCached(f)
                        if (theme != null) {
                            Dispatcher(name, theme, 23.toByte())
                        } else if (fallback) {
                            Dispatcher(null, null, 23.toByte())
                        } else {
                            Dispatcher("sys:light", AppHelper.createEmptyTheme(), 23.toByte())
                        }
                    } else {
                        if (fallback) {
                            Dispatcher(null, null, 23.toByte())
                        } else {
                            Dispatcher("sys:light", AppHelper.createEmptyTheme(), 23.toByte())
                        }
                    }
                }
            }
        }

        /**
         * Resolve the theme provider.
         */
        fun resolveTheme (context: Context, window: AppWindow?, icon: String?) : ThemeProvider {

            // Black theme for all apps
            if (window != null) {
                // All-apps windows always get the black theme, whatever the per-icon or global
                // settings say.
                if (window is AllAppsView) {
                    return ThemeProvider(context, AppHelper.createBlackTheme())
                }
            }

            // Open settings
            val prefs = Preferences.get(context, "General")

            // Per icon style
            if (icon != null) {
                // getAliases turns the icon into the keys whose THEME_ entries are checked.
                val pack = FloatingWindow.getAliases(icon)
                var theme: String? = null
                // Keys are tried in order 0, 1, 2, and each later key that has a stored THEME_
                // value overrides the earlier ones. Null keys are skipped. getAliases must
                // return at least three entries.
                for (m in 0..2) {
                    if (pack[m] != null) {
                        val value = prefs.getString("THEME_" + pack[m], null)
                        if (value != null) {
                            theme = value
                        }
                    }
                }
                // Per-icon themes load with fallback, so a missing file gives a null theme and the
                // code falls through to the global theme. A theme that is found is also set on the
                // window.
                if (theme != null) {

                    // Load theme
                    val dispatcher = loadThemeByName(context, theme, true)

                    // Theme found
                    val primary = dispatcher.secondary as Theme?
                    if (primary != null) {

                        // Apply to the window
                        window?.setTheme(primary)

                        // Return provider
                        return ThemeProvider(context, primary)
                    }
                }
            }

            // Check current theme
            val current = prefs.getString("CURRENT_THEME", "sys:light")

            // Already loaded
            if (current == ThemeStyler.label) {
                // ThemeStyler.label holds the name of the global theme already loaded. A match
                // returns a provider with no theme and loads nothing.
                return ThemeProvider(context, null)
            }

            // Load theme
            val dispatcher = loadThemeByName(context, current, false)

            // Apply theme
            ThemeStyler.label = dispatcher.primary as String?
            ThemeStyler.theme = dispatcher.secondary as Theme? ?: AppHelper.createEmptyTheme()

            // The global theme is loaded without fallback and stored in ThemeStyler, and a null
            // theme becomes an empty theme. If CURRENT_THEME is sys:default, label becomes null
            // and never matches, so every call loads it again. The same happens for a missing
            // file, where label becomes sys:light.
            return ThemeProvider(context, null)
        }

    }
}
