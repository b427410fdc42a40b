package unnamed

import androidx.preference.Preference

/**
 * What a settings screen does when one of its preferences takes a new value: the value is written
 * under the preference's key into the "Settings" store, which AppSettings and the service read, and
 * the loaded AppSettings is dropped so the next getInstance() reads it. The store tells its
 * listeners, and the screens forward the change to the service (TaskDispatcher kinds 7, 8 and 10).
 *
 * kind names the preference it serves: 4-10 the floating menu (enabled, landscape, portrait,
 * background, text and icon colour, transparency), 11-19 the window settings (notification, maxicon,
 * semitrans, normal action mode, hw audio, wakelocks, animations, noborder, minishares), 20-26
 * general and minimised icon (enabled, appearance, bubbles close icon, lock, always actives,
 * transparency, size), 27-29 quick launch (hide automatically, enabled, lock).
 */
class SettingHandler(val kind: Int) : (Preference, Any?) -> Boolean {

    override fun invoke(preference: Preference, value: Any?): Boolean {
        store(preference, value)
        return true
    }

    companion object {

        @JvmStatic
        fun store(preference: Preference, value: Any?) {
            val editor = Preferences.get(preference.context, "Settings").edit()
            when (value) {
                is Boolean -> editor.putBoolean(preference.key, value)
                is Int -> editor.putInt(preference.key, value)
                else -> editor.putString(preference.key, value as String?)
            }
            editor.apply()
            AppSettings.instance = null
        }
    }
}
