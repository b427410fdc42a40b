package unnamed

import android.content.SharedPreferences

/**
 * Listens to the preferences of a settings screen while it is resumed and posts the handling of
 * each changed key to the screen's handler: kind 0 the buddy screen (PrefsFragment, SwitchRunnable
 * kind 20 copies the value into the "Buddy" store and tells the buddy), 1 the floating menu, 2 the
 * settings and 3 the quick launch screen (TaskDispatcher kinds 7, 8 and 10 forward the settings to
 * the service).
 */
class PrefChangeListener(val owner: Any, val kind: Byte) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (kind.toInt()) {
            0 -> (owner as PrefsFragment).handler.post(SwitchRunnable(owner, key, 20.toByte()))
            1 -> (owner as FloatingMenuSettingsFragment).handler.post(TaskDispatcher(owner, key, TaskDispatcher.KIND_FLOATING_MENU_PREF_CHANGED2))
            2 -> (owner as SettingsFragment).handler.post(TaskDispatcher(owner, key, TaskDispatcher.KIND_SETTINGS_PREF_CHANGED))
            else -> (owner as QuickLaunchSettingsFragment).handler.post(TaskDispatcher(owner, key, TaskDispatcher.KIND_QUICK_LAUNCH_PREF_CHANGED))
        }
    }
}
