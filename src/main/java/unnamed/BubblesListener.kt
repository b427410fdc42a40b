package unnamed

import androidx.preference.Preference
import com.selvalix.android.flapps.R

/**
 * Change actions of the settings screen that also update the screen: kind 0 the freeform mode
 * (the summary shows the chosen mode), kind 1 minimising to bubbles (the bubble close icon is
 * enabled and the minimised-icon entries disabled while bubbles are on). Both store the value as
 * SettingHandler does.
 */
class BubblesListener(val fragment: SettingsFragment, val kind: Int) : (Preference, Any?) -> Boolean {

    override fun invoke(preference: Preference, value: Any?): Boolean {
        SettingHandler.store(preference, value)
        if (kind == 0) {
            // Same labels as SettingsFragment.onCreatePreferences.
            preference.summary = when (value) {
                "android7" -> "Android 7"
                "android8" -> "Android 8"
                "android9" -> "Android 9"
                else -> fragment.requireActivity().getString(R.string.common_default)
            }
        } else {
            SettingsFragment.applyMiniconLock(fragment, value as Boolean)
        }
        return true
    }
}
