package unnamed

import com.selvalix.android.flapps.FloatingService

/**
 * The service's dialog answers, picked by kind: 0 the "enable the service?" question (answer
 * "yes" or "no"), 1 the confirmed switching off of the floating icon, 2 that of the floating menu.
 */
class ServiceDialogAction(val service: FloatingService, val kind: Byte) : Dispatchable, ValueListener {

    /** Kind 0: the in-memory flag is set at once, the follow-up runs after the write. */
    override fun onValue(response: Any?) {
        val enabled = response == "yes"
        if (enabled || response == "no") {
            AppSettings.getInstance().enabled = enabled
            with (PreferencesEditor(Preferences.get(service, "Settings"))) {
                putBoolean("general_enabled", enabled)
                commit(OutputCallback(service, (if (enabled) 3 else 2).toByte()))
            }
        }
    }

    /** Kinds 1 and 2: shown only while the icon or menu is on, so the result is off. */
    override fun dispatch() {
        when (kind.toInt()) {
            1 -> {
                val enabled = !AppSettings.getInstance().quickLaunchEnabled
                with (PreferencesEditor(Preferences.get(service, "Settings"))) {
                    putBoolean("qlaunch_enabled", enabled)
                    save(false)
                }
                AppSettings.getInstance().quickLaunchEnabled = enabled
                FloatingService.floatingIcon!!.hideLauncher()
            }
            2 -> {
                val enabled = !AppSettings.getInstance().floatingMenuEnabled
                with (PreferencesEditor(Preferences.get(service, "Settings"))) {
                    putBoolean("fmenu_enabled", enabled)
                    save(false)
                }
                AppSettings.getInstance().floatingMenuEnabled = enabled
                FloatingService.floatingMenu!!.reload()
                FloatingService.floatingMenu!!.menuWindow.refresh()
                FloatingService.floatingMenu!!.removeMenu()
            }
        }
    }
}
