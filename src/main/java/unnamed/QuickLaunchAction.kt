package unnamed

import androidx.preference.Preference

/**
 * A seek bar of the quick launch (floating icon) screen took a new value: kind 0 transparency, 1
 * size. The value is stored like every setting; the screen's change listener tells the service.
 */
class QuickLaunchAction(val kind: Int) : (Preference, Any?) -> Boolean {

    override fun invoke(preference: Preference, value: Any?): Boolean {
        SettingHandler.store(preference, value)
        return true
    }
}
