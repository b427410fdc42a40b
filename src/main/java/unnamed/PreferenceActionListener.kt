package unnamed

import androidx.preference.Preference

/**
 * Change listener of a settings preference: hands the preference and its new value to the action
 * (a SettingHandler, FloatingMenuAction or PreferenceIntSetter) and lets the preference keep the value.
 *
 * mode tells where it is used and what the value is: 0 (switch), 1 (list) and 2 (colour or seek bar)
 * on the floating menu screen, 3 (switch), 4 (seek bar) and 5 (list) on the settings screen, 6 (seek
 * bar) and 7 (switch) on the quick launch screen.
 */
class PreferenceActionListener(val action: Function2<*, *, *>, val mode: Int) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        (action as Function2<Preference, Any?, Any?>).invoke(preference, newValue)
        return true
    }
}
