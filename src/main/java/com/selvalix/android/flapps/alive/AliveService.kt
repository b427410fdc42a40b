/*
 * Runs the floating buddy as a foreground service that adds the buddy's overlay views to the
 * window manager and drives them from commands carried in start intents. onStartCommand reads the
 * "Command" extra and the "Buddy" preferences, then starts, shows, hides, swaps or disables the
 * buddy, keeping buddyEnabled and buddyVisible in step and rebuilding the notification whose text
 * depends on them. Tapping that notification sends "ToggleVisibility" back to this same service.
 * markStarting, runOrScheduleBlock and flushPendingBlock share lock, startingInProgress and
 * pendingBlock, so a block requested while the notification is being built waits until
 * flushPendingBlock runs it. Receivers for configuration changes and screen on and off are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.selvalix.android.flapps.alive

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.widget.Toast
import androidx.core.app.NotificationCompat

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import unnamed.AppDispatchRunnable
import unnamed.AppSettings
import unnamed.BuddyController
import unnamed.BuddyInitRunnable
import unnamed.LambdaSwitch
import unnamed.NotificationHelper2
import unnamed.NotificationManagerHelper
import unnamed.PreferencesRouter
import unnamed.PreferencesEditor
import unnamed.Preferences
import unnamed.ServiceMessageHandler
import unnamed.ThemeUtils
import unnamed.UserPresenceReceiver

/**
 * This is a FloatingApps Alive,
 * or Floating Buddy service.
 */
class AliveService : Service() {

	companion object {
		const val defaultFlags = 0
	}

	/**
	 * Last notification that tryStartForeground accepted; ensureForeground tries it again before
	 * falling back to a placeholder.
	 */
	var foregroundNotification: Notification? = null
	/**
	 * Null until startBuddy succeeds; it is cleared again after a failed load or when SwitchBuddy
	 * replaces the controller.
	 */
	var buddy: BuddyController? = null
	var buddyEnabled = false
	var buddyVisible = false
	/**
	 * Set by HideForAllapps and always reset by ShowAfterAllapp, so ShowAfterAllapp reshows only a
	 * buddy that HideForAllapps hid.
	 */
	var showAfterAllapps = false
	/**
	 * Holds the block that runOrScheduleBlock defers while a start is in progress; it is read and
	 * written only under lock.
	 */
	var pendingBlock: LambdaSwitch? = null

	/**
	 * Handler() with no looper argument binds to the thread that creates the service, so delayed
	 * blocks run on that thread.
	 */
	val handler: Handler = Handler()
	val lock = Any()
	var startingInProgress = false

	val notificationId = 123_007
	val channelId = "fa-buddy-channel"
	val channelName = "Floating Buddy"

	val messenger = Messenger(ServiceMessageHandler())

	/**
	 * The three receivers differ only by their byte argument, and onCreate registers each one for
	 * a single broadcast action.
	 */
	val screenOffReceiver = UserPresenceReceiver(this, 1.toByte())
	val screenOnReceiver = UserPresenceReceiver(this, 2.toByte())
	val configurationReceiver = UserPresenceReceiver(this, 0.toByte())

	override fun attachBaseContext(newBase: Context?) {
		// The non-null assertion throws if the framework passes a null base context.
		super.attachBaseContext(ThemeUtils.wrapContext(newBase!!))
	}

	/**
	 * PreferencesRouter decides between the framework store, opened under a name and mode it may
	 * change, and a store it supplies itself.
	 */
	override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences? {
		val support = PreferencesRouter.wrapPrefs(this, name, mode)
		return if (support.isCallSuper) {
			super.getSharedPreferences(support.name, support.mode)
		} else {
			support.sharedPrefs
		}
	}

	override fun onBind(intent: Intent): IBinder? {
		return messenger.binder
	}

	/**
	 * Called at the very begining.
	 */
	override fun onCreate() {
		super.onCreate()
		// Enters the foreground before any other setup, because services started in the foreground
		// must call startForeground promptly.
		this.ensureForeground()
		this.markStarting()
		// The finally ends the starting phase even if building the notification throws, so a block
		// deferred in the meantime still runs.
		try {
			this.showForegroundNotification()
		} finally {
			this.flushPendingBlock()
		}

		// All three registrations share one try, so if one throws, the registrations after it are
		// skipped and the exception is logged.
		try {
			this.registerReceiver(this.configurationReceiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
			this.registerReceiver(this.screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
			this.registerReceiver(this.screenOnReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
		} catch (ex: Exception) {
			FaLog.warn("Exception occured while registering orientation receiver.", ex)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Drops any delayed blocks still queued, so none of them run after destruction.
		this.handler.removeCallbacksAndMessages(null)
		this.buddy?.let {
			it.animation?.stop()
			this.detachBuddyViews(it)
		}
		// All three unregister calls share one try, and the first exception ends the sequence.
		try {
			this.unregisterReceiver(this.configurationReceiver)
			this.unregisterReceiver(this.screenOffReceiver)
			this.unregisterReceiver(this.screenOnReceiver)
		} catch (ex: Exception) {
			FaLog.warn("Exception occured while unregistering orientation receiver.", ex)
		}
	}

	override fun onUnbind(intent: Intent?): Boolean {
		// Returning false means onRebind is not called when clients bind again later.
		return false
	}

	/**
	 * Starts a phase during which [runOrScheduleBlock] defers its block.
	 */
	fun markStarting() {
		synchronized(this.lock) {
			// Only the first call in a phase clears pendingBlock, so a repeated call keeps a block
			// that was already deferred.
			if (!this.startingInProgress) {
				FaLog.info("@@LC: Starting...")
				this.startingInProgress = true
				this.pendingBlock = null
			}
		}
	}

	/**
	 * Posts the block delayed, or defers it while a start is in progress.
	 */
	fun runOrScheduleBlock() {
		val item = LambdaSwitch(4.toByte(), this)
		// While starting, a later call replaces an earlier deferred block, so at most one block
		// waits.
		synchronized(this.lock) {
			if (this.startingInProgress) {
				FaLog.info("@@LC: Scheduling block...")
				this.pendingBlock = item
			} else {
				FaLog.info("@@LC: Performing block...")
				// Outside a start, the block runs 200 ms later on the handler's thread.
				this.handler.postDelayed(AppDispatchRunnable(4.toByte(), item), 200L)
			}
		}
	}

	/**
	 * End of scheduled block; runs a deferred block, if any.
	 */
	fun flushPendingBlock() {
		synchronized(this.lock) {
			// Clears the flag, then runs the deferred block inline on the calling thread while
			// still holding lock.
			this.startingInProgress = false
			val arg = this.pendingBlock
			if (arg != null) {
				FaLog.info("@@LC: Performing scheduled block...")
				arg.invoke()
			}
			this.pendingBlock = null
		}
	}

	/**
	 * Keeps the service in the foreground, with a placeholder notification if needed.
	 */
	fun ensureForeground() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// On O and later, the saved notification is tried first; if there is none or it fails,
			// the service starts with a placeholder built from channelId, channelName and the
			// buddy_menu_item string.
			if (this.foregroundNotification == null || !NotificationHelper2.tryStartForeground(this, this.notificationId, this.foregroundNotification!!)) {
				val channelName = this.getString(R.string.buddy_menu_item)
				NotificationHelper2.startPlaceholderForeground(this, this.notificationId, this.channelId, this.channelName, channelName)
			}
		}
	}

	/**
	 * Adapts the buddy position to the current screen size.
	 */
	fun updateScreenSize() {
		// Keeps the buddy at the same fraction of the screen: x=300 on a 1080-wide screen gives
		// ratio 0.2778, and after a switch to 1920 wide x becomes 533.3, which is then clamped to
		// [0, screenW - view.width].
		val controller = this.buddy ?: return
		val metrics = controller.displayMetrics
		val view = controller.buddyView
		val state = controller.state
		controller.animation?.stop()
		controller.windowManager.defaultDisplay.getMetrics(metrics)
		val ratioX = state.x / state.screenW
		val ratioY = state.y / state.screenH
		state.screenW = metrics.widthPixels.toFloat()
		state.screenH = metrics.heightPixels.toFloat()
		state.x = state.screenW * ratioX
		state.y = state.screenH * ratioY
		if (state.x < 0.0f) {
			state.x = 0.0f
		}
		// If the view is wider than the screen, x first clamps to 0 and then this second check
		// sets it to a negative value.
		if (state.x > state.screenW - view.width) {
			state.x = (state.screenW - view.width).toFloat()
		}
		if (state.y < 0.0f) {
			state.y = 0.0f
		}
		if (state.y > state.screenH - view.height) {
			state.y = (state.screenH - view.height).toFloat()
		}
		controller.updateLayout(true)
		controller.updateTouchLayout()
		controller.cache.clear()
		controller.resume()
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// Runs on every start command, so each command also re-enters the foreground.
		this.ensureForeground()

		Preferences.reset(this, "Buddy")
		// On O and later the notification is rebuilt inside a starting phase, so any block
		// requested meanwhile waits for flushPendingBlock.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			FaLog.info("## Reinitializing buddy notification.")

			this.markStarting()
			try {
				this.showForegroundNotification()
			} finally {
				this.flushPendingBlock()
			}

		}

		val prefs = Preferences.get(this, "Buddy")
		// "none" is also the default when the key is missing; in that case no command is handled
		// and only the block is requested.
		if (prefs.getString("selectedId", "none") == "none") {
			// no buddy selected.
			this.runOrScheduleBlock()
			return Service.START_STICKY
		}

		// An intent without extras ends here, and so does the null intent the system delivers when
		// it restarts a sticky service.
		val bundle = intent?.extras ?: return Service.START_STICKY

		val prefs2 = Preferences.get(this, "Buddy")
		// buddy_enabled defaults to true, so only an explicit false, such as the one End writes,
		// stops command handling.
		if (!prefs2.getBoolean("buddy_enabled", true)) {
			this.runOrScheduleBlock()
			return Service.START_STICKY
		}

		// A missing or unknown command changes nothing and falls through to START_STICKY.
		when (bundle.getString("Command")) {
			"ToggleVisibility" -> if (buddyEnabled) {
				buddyEnabled = true
				// Flipping buddyVisible also flips the notification text between
				// buddy_notification_hide and buddy_notification_show on refresh.
				buddyVisible = !buddyVisible
				if (buddyVisible) {
					showBuddy()
				} else {
					hideBuddy()
				}
				refreshNotification()
			}
			"ResetNotification" -> if (buddyEnabled) {
				// Passing true removes the current notification before a new one is posted under
				// the same id.
				stopForeground(true)
				try {
					showForegroundNotification()
				} finally {
					flushPendingBlock()
				}
			}
			"HideForAllapps" -> if (buddyVisible && buddyEnabled) {
				// restore after closing AllApps.
				hideBuddy()
				buddyVisible = false
				buddyEnabled = true
				showAfterAllapps = true
				refreshNotification()
			}
			"ShowAfterAllapp" -> {
				// show after AllApps was closed
				if (showAfterAllapps && !buddyVisible && buddyEnabled) {
					showBuddy()
					buddyVisible = true
					buddyEnabled = true
					refreshNotification()
				}
				showAfterAllapps = false
			}
			"Show" -> if (!buddyVisible && buddyEnabled) {
				showBuddy()
				buddyVisible = true
				buddyEnabled = true
				refreshNotification()
			}
			"Hide" -> if (buddyVisible && buddyEnabled) {
				hideBuddy()
				buddyVisible = false
				buddyEnabled = true
				refreshNotification()
			}
			"Start" -> if (startBuddy()) {
				buddyEnabled = true
				buddyVisible = true
				refreshNotification()
			}
			"End" -> {
				// Writes buddy_enabled=false to both the "Buddy" and "Settings" stores; the
				// running buddy and the flags are left as they are, and later start commands stop
				// at the buddy_enabled check.
				val buddyPrefs = Preferences.get(this, "Buddy")
				val editor = PreferencesEditor(buddyPrefs)
				editor.putBoolean("buddy_enabled", false)
				editor.save(false)
				val settingsPrefs = Preferences.get(this, "Settings")
				val editor2 = PreferencesEditor(settingsPrefs)
				editor2.putBoolean("buddy_enabled", false)
				editor2.save(false)
				runOrScheduleBlock()
			}
			"SwitchBuddy" -> if (!buddyEnabled || buddy == null) {
				if (startBuddy()) {
					buddyEnabled = true
					buddyVisible = true
					refreshNotification()
				}
			} else {
				hideBuddy()
				buddy?.let { detachBuddyViews(it) }
				buddy = null
				if (startBuddy()) {
					buddyEnabled = true
					buddyVisible = true
					refreshNotification()
				}
			}
			"RefreshSize" -> buddy?.refreshSize(false)
			"RefreshTransparency" -> buddy?.refreshTransparency(false)
		}

		return Service.START_STICKY
	}

	/**
	 * Re-adds both views after prepareViews and starts BuddyInitRunnable on a new thread; attach
	 * failures are swallowed, so the thread starts regardless.
	 */
	fun showBuddy() {
		val controller = this.buddy ?: return
		controller.hidden = false
		val manager = controller.windowManager
		try {
			controller.prepareViews(true)
			manager.addView(controller.buddyView, controller.bubbleParams)
			manager.addView(controller.touchView, controller.touchParams)
		} catch (e: Exception) {
			// Failures while attaching the views are ignored.
		}
		Thread(BuddyInitRunnable(controller, 0.toByte())).start()
	}

	/**
	 * Only stops the animation and sets hidden; the overlay views stay attached until
	 * detachBuddyViews removes them.
	 */
	fun hideBuddy() {
		val controller = this.buddy ?: return
		controller.animation?.stop()
		controller.hidden = true
	}

	/**
	 * Each removal has its own try, so a failure removing buddyView still lets touchView be
	 * removed.
	 */
	private fun detachBuddyViews(controller: BuddyController) {
		try {
			controller.windowManager.removeView(controller.buddyView)
		} catch (e: Exception) {
			// The view was not attached.
		}
		try {
			controller.windowManager.removeView(controller.touchView)
		} catch (e: Exception) {
			// The view was not attached.
		}
	}

	/**
	 * Builds and attaches a controller only when none exists, and returns true otherwise; it
	 * returns false when no buddy is selected or its data failed to load, after clearing both
	 * flags and requesting the block.
	 */
	fun startBuddy(): Boolean {
		if (this.buddy == null) {
			val prefs = Preferences.get(this, "Buddy")
			if (prefs.getString("selectedId", "none") == "none") {
				// no buddy selected
				this.buddyVisible = false
				this.buddyEnabled = false
				this.runOrScheduleBlock()
				return false
			}
			val controller = BuddyController(this)
			this.buddy = controller

			// verify if buddy can do its init
			val data = controller.buddy
			// The controller is stored before this check and cleared on failure, so buddy is null
			// after a failed load.
			if (data.loadFailed || data.noData) {
				controller.animation?.stop()
				controller.hidden = true
				Toast.makeText(this, "Error occured while loading Buddy data.", Toast.LENGTH_SHORT).show()
				this.buddy = null
				this.buddyVisible = false
				this.buddyEnabled = false
				this.runOrScheduleBlock()
				return false
			}
			val state = controller.state
			state.x = 0.0f
			state.y = 0.0f
			controller.initCoords()
			val manager = controller.windowManager
			try {
				controller.prepareViews(true)
				manager.addView(controller.buddyView, controller.bubbleParams)
				manager.addView(controller.touchView, controller.touchParams)
			} catch (e: Exception) {
				// Failures while attaching the views are ignored.
			}
			controller.resume()
			Thread(BuddyInitRunnable(controller, 0.toByte())).start()
		}
		return true
	}

	/**
	 * Recreates a notification for the *same*
	 * notification id.
	 */
	fun refreshNotification() {
		// While the buddy is disabled nothing is posted, so flag changes made then do not reach
		// the notification.
		if (this.buddyEnabled) {
			this.showForegroundNotification()
		}
	}

	fun showForegroundNotification() {
		AppSettings.instance = null

		// The channel must exist before the builder posts on channelId.
		NotificationHelper2.createChannel(this, this.channelId, this.channelName)

		val nb = NotificationCompat.Builder(this, this.channelId)

		nb.setSubText(null)
		nb.setContentTitle(this.getString(R.string.buddy_menu_item))

		nb.setContentText(this.getString(if (this.buddyVisible) R.string.buddy_notification_hide else R.string.buddy_notification_show))

		nb.setAutoCancel(false)

		val now = System.currentTimeMillis()
		nb.setWhen(now)

		// On devices matched by NotificationManagerHelper the timestamp stays visible; on all
		// others it is hidden.
		if (!NotificationManagerHelper.isSamsungDevice()) {
			nb.setShowWhen(false)
		}

		nb.setColor(-16683854)

		nb.setSmallIcon(R.drawable.ai_notification)

		// The large icon is only set below Android P.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			nb.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ai_main))
		}

		val intent = Intent()
		// An explicit component makes a tap start this service with ToggleVisibility, and request
		// code 123001 with FLAG_UPDATE_CURRENT makes each rebuild update the same PendingIntent.
		intent.component = ComponentName(this.packageName,
			AliveService::class.java.canonicalName!!)
		intent.putExtra("Command", "ToggleVisibility")
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

		nb.setContentIntent(PendingIntent.getService(this, 123001,
			intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

		nb.setPriority(Notification.PRIORITY_MIN)

		val notification = nb.build()
		// FLAG_NO_CLEAR keeps a clear-all action from dismissing the notification.
		notification.flags = notification.flags or (Notification.FLAG_NO_CLEAR or Notification.FLAG_FOREGROUND_SERVICE)
		// No way to dismiss Floating Buddy :)

		if (NotificationHelper2.tryStartForeground(this, this.notificationId, notification)) {
			this.foregroundNotification = notification
		} else {
			FaLog.warn("The buddy never reached the foreground; stopping.")
			this.stopSelf()
		}
	}
}
