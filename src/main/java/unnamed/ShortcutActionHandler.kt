/*
 * Turns a shortcut action string into one action: window-panel operations, opening the main
 * activity, service start and stop commands, the pinned note, the quick-launch switch, the
 * floating menu or the night filter. A null or unknown string does nothing, since the when has no
 * else branch. isKeyboardBubbleOpen scans FloatingService's shared bubble list while holding that
 * list's lock. Both it and the toggle action dereference miniConManager with !!, so they throw
 * when it is null and the button is enabled.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

object ShortcutActionHandler {

    /**
     * AppSettings.init runs first so getInstance returns loaded settings; with the button
     * disabled, the bubble list is never touched.
     */
    fun isKeyboardBubbleOpen(context: Context): Boolean {

        AppSettings.init(context)
        if (!AppSettings.getInstance().buttonEnabled) {
            return false
        }

        var isOpen = false
        // Locking the list object itself keeps the scan consistent with other code that locks the
        // same list.
        synchronized(FloatingService.miniConManager!!.bubbles) {
            for (q in FloatingService.miniConManager!!.bubbles) {
                // Bubbles expose no identifier here, so no keyboard bubble is ever matched.
                val bubbleId: String? = null
                if (bubbleId == "BUBBLE_POPUP_KEYBOARD_GLOBAL" || bubbleId == "BUBBLE_POPUP_KEYBOARD") {
                    isOpen = true
                }
            }
        }
        return isOpen
    }

    fun handleAction(context: Context, shortcutType: String?) {

        when (shortcutType) {

            "01_minimizeAll" -> {
                ActivesPanel.closeOrHideAll()
            }

            "02_restoreAll" -> {
                ActivesPanel.resumeAll()
            }

            "03_restoreAll" -> {
                ActivesPanel.clearAll()
            }

            "06_settings" -> {
                // NEW_TASK is required when starting an activity from a non-activity context;
                // CLEAR_TOP and SINGLE_TOP bring back an existing ActivityMain instead of stacking
                // a new one.
                val i = Intent()
                i.setComponent(ComponentName(context, ActivityMain::class.java))
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(i)
            }

            "07_toggleButton" -> {
                // When the button is disabled, nothing is destroyed or logged.
                if (AppSettings.getInstance().buttonEnabled) {
                    if (isKeyboardBubbleOpen(context)) {
                        try {
                            synchronized(FloatingService.miniConManager!!.bubbles) {
                                // The loop walks a copy, so destroying a bubble cannot disturb the
                                // iteration.
                                for (q in FloatingService.miniConManager!!.bubbles.toList()) {
                                    val bubbleId: String? = null
                                    if (bubbleId == "BUBBLE_POPUP_KEYBOARD_GLOBAL" || bubbleId == "BUBBLE_POPUP_KEYBOARD") {
                                        // Each destroy has its own try, so one failing bubble does
                                        // not stop the rest.
                                        try {
                                            q.destroy()
                                        } catch (e2: Exception) {
                                            e2.printStackTrace()
                                        }
                                    }
                                }
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                        FaLog.info("CLEARING BUBBLES")
                    } else {
                        FaLog.info("RETURNING BUBBLES")
                    }
                }
            }

            "08_stopService" -> {
                ServiceLauncher.sendCommand(context, "fa_service_stop")
            }

            "09_startService" -> {
                ServiceLauncher.sendCommand(context, "fa_service_start")
            }

            "10_pinnedNote" -> {
                // With no pinned note, the user gets a toast and nothing else runs.
                val pinned = AppUtils.readPinnedNote(context)
                if (pinned == null) {
                    Toast.makeText(context, R.string.app_notes_no_pinned_note, Toast.LENGTH_LONG).show()
                    return
                }

                // Counts note windows already showing the pinned file by path; a pinned file named
                // a.txt is opened as notes/a.txt only when the count stays 0, so repeated taps do
                // not open duplicates.
                val cntLive = Counter2(true)
                ActivesPanel.forEachWindow { fcEntry ->

                    // If live - find if any floating window is already running
                    if (fcEntry.config.app is App24_Note) {
                        if ((fcEntry.config.app as App24_Note).getNoteFile()?.path == pinned.path) {
                            cntLive.inc()
                        }
                    }
                }
                if (cntLive.count == 0) {
                    val i4 = Intent(context, FloatingService::class.java)
                    i4.putExtra("APPID", "quicknote")
                    i4.putExtra("APPDATA", "notes/" + pinned.name)
                    ServiceLauncher.startService(context, i4)
                }
            }

            "05_toggleQli" -> {
                // The new value is saved to the Settings preferences and to the in-memory
                // settings, and then the command matches it: false before sends enable_qlaunch,
                // true before sends disable_qlaunch.
                val before = AppSettings.getInstance().quickLaunchEnabled
                val after = !before
                val settings = Preferences.get(context, "Settings")
                val editor = PreferencesEditor(settings)
                editor.putBoolean("qlaunch_enabled", after)
                editor.save(false)
                AppSettings.getInstance().quickLaunchEnabled = after
                if (!before) {
                    ServiceLauncher.sendCommand(context, "enable_qlaunch", null)
                } else {
                    ServiceLauncher.sendCommand(context, "disable_qlaunch", null)
                }
            }

            "99_addFavorite" -> {
                // Unlike the settings action, SINGLE_TOP is not set; OPEN_FRAGMENT asks
                // ActivityMain for the favorites screen.
                val i2 = Intent()
                i2.setComponent(ComponentName(context, ActivityMain::class.java))
                i2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i2.putExtra("OPEN_FRAGMENT", "fi_favorites")
                context.startActivity(i2)
            }

            "065_openMenu" -> {
                // fmenu as APPID asks FloatingService for the floating menu.
                val i3 = Intent(context, FloatingService::class.java)
                i3.putExtra("APPID", "fmenu")
                ServiceLauncher.startService(context, i3)
            }

            "095_nightFilterOff" -> {
                // The filter is removed before the windows are visited.
                BlueLightFilter.INSTANCE.removeFilter(context)
                ActivesPanel.forEachWindow(Checks(15))
            }
        }
    }
}
