/*
 * Handles a new value from one of the floating menu lists. It saves the value through
 * SettingHandler before touching any text, then rewrites the entry's summary; the opener kind also
 * gets a new title. It returns true for every kind.
 */
package unnamed

import androidx.preference.Preference
import com.selvalix.android.flapps.R

/**
 * A list of the floating menu screen took a new value: kind 0 type, 1 position, 2 size, 3 opener.
 * The value is stored, and the entry's texts show it as FloatingMenuSettingsFragment does when the
 * screen is built.
 */
class FloatingMenuAction(val fragment: FloatingMenuSettingsFragment, val kind: Int) : (Preference, Any?) -> Boolean {

    override fun invoke(preference: Preference, value: Any?): Boolean {
        SettingHandler.store(preference, value)
        val context = fragment.requireContext()
        when (kind) {
            // The value is cast to String, so a non-String value throws here.
            0 -> preference.summary = fragment.getFmenuTypeLabel(value as String)
            // Any value but "right", null included, shows the left label.
            1 -> preference.summary = context.getString(if (value == "right") R.string.settings_fmenu_position_right else R.string.settings_fmenu_position_left)
            // An unmatched value, such as "fullscreen" or null, shows the fullscreen label.
            2 -> preference.summary = context.getString(when (value) {
                "top" -> R.string.settings_fmenu_size_top
                "bottom" -> R.string.settings_fmenu_size_bottom
                "center" -> R.string.settings_fmenu_size_center
                else -> R.string.settings_fmenu_size_fullscreen
            })
            else -> {
                // Every kind other than 0, 1 and 2 lands here, not only 3.
                preference.title = when (value) {
                    "button" -> context.getString(R.string.settings_fmenu_opener_button)
                    "swipe" -> context.getString(R.string.settings_fmenu_opener_swipe)
                    "external" -> context.getString(R.string.settings_fmenu_opener_external)
                    else -> "Unknown type!"
                }
                // "button" and unknown values get an empty summary.
                preference.summary = when (value) {
                    "swipe" -> context.getString(R.string.settings_fmenu_enable_text)
                    "external" -> context.getString(R.string.settings_fmenu_externally_text)
                    else -> ""
                }
            }
        }
        return true
    }
}
