/*
 * Settings screen for the floating menu, built from R.xml.fmenu. onCreatePreferences reloads the
 * "Settings" and "General" stores. It wires each preference to a change listener and fills the
 * summaries and titles from AppSettings. While the fragment is resumed, it holds a binding to
 * FloatingService and listens for changes in the "Settings" store. onPause reverses both of these
 * steps.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Messenger
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.preferences.FaSeekBarPreference

class FloatingMenuSettingsFragment : PreferenceFragmentCompat() {

    val preferenceListener = PrefChangeListener(this, 1)

    /**
     * Holds the result of bindService, so onPause unbinds only after a binding that succeeded.
     */
    var bound = false
    var messenger: Messenger? = null
    val handler = Handler()
    val serviceConnection = ServiceBinder(0, this)
    /**
     * Assigned in onCreatePreferences, which PreferenceFragmentCompat runs during onCreate, so it
     * is set before onResume or onPause use it.
     */
    lateinit var preferences: SharedPreferences

    override fun onPause() {
        super.onPause()
        if (bound) {
            requireContext().unbindService(serviceConnection)
        }
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(requireContext(), FloatingService::class.java)
        bound = requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // Both stores are loaded and the instance reset before any AppSettings.getInstance() read
        // below.
        Preferences.reset(requireContext(), "Settings")
        Preferences.reset(requireContext(), "General")
        AppSettings.instance = null

        // This is the same store that onResume and onPause register and unregister the listener
        // on.
        this.preferences = Preferences.get(requireContext(), "Settings")


        // Preferences exist only after the XML is inflated, so every findRequiredPreference call
        // must come after this line.
        addPreferencesFromResource(R.xml.fmenu)

        findRequiredPreference("fmenu_preview").onPreferenceClickListener = FragmentAction(22, this)

        findRequiredPreference("fmenu_enabled").onPreferenceChangeListener = PreferenceActionListener(SettingHandler(4), 0)

        findRequiredPreference("fmenu_enable_landscape").onPreferenceChangeListener = PreferenceActionListener(SettingHandler(5), 0)
        findRequiredPreference("fmenu_enable_portrait").onPreferenceChangeListener = PreferenceActionListener(SettingHandler(6), 0)

        findRequiredPreference("fmenu_background_color").onPreferenceChangeListener =
            PreferenceActionListener(SettingHandler(7), 2)

        findRequiredPreference("fmenu_text_color").onPreferenceChangeListener = PreferenceActionListener(SettingHandler(8), 2)
        findRequiredPreference("fmenu_icon_color").onPreferenceChangeListener = PreferenceActionListener(SettingHandler(9), 2)

        val transparency = findRequiredPreference("fmenu_transparency")
        transparency.onPreferenceChangeListener = PreferenceActionListener(SettingHandler(10), 2)
        (transparency as FaSeekBarPreference).apply {
            min = 0
            max = 100
            updateValue(sharedPreferences!!.getInt(key, 90))
        }

        val type = findRequiredPreference("fmenu_type")
        type.onPreferenceChangeListener = PreferenceActionListener(FloatingMenuAction(this, 0), 1)
        // Shows the current type as the summary; getFmenuTypeLabel resolves its label.
        type.setSummary(getFmenuTypeLabel(AppSettings.getInstance().fmenuType))

        val position = findRequiredPreference("fmenu_position")
        position.onPreferenceChangeListener = PreferenceActionListener(FloatingMenuAction(this, 1), 1)
        // Any stored position other than "right", including an unknown one, is shown as left.
        position.setSummary(requireContext().getString(when (AppSettings.getInstance().fmenuPosition) {
            "right" -> R.string.settings_fmenu_position_right
            else -> R.string.settings_fmenu_position_left
        }))

        val size = findRequiredPreference("fmenu_size")
        size.onPreferenceChangeListener = PreferenceActionListener(FloatingMenuAction(this, 2), 1)
        // Any value other than "top", "bottom" or "center" is labelled as fullscreen.
        size.setSummary(when (AppSettings.getInstance().fmenuSize) {
            "top" -> requireContext().getString(R.string.settings_fmenu_size_top)
            "bottom" -> requireContext().getString(R.string.settings_fmenu_size_bottom)
            "center" -> requireContext().getString(R.string.settings_fmenu_size_center)
            else -> requireContext().getString(R.string.settings_fmenu_size_fullscreen)
        })

        val opener = findRequiredPreference("fmenu_opener")
        opener.onPreferenceChangeListener = PreferenceActionListener(FloatingMenuAction(this, 3), 1)
        // A stored opener outside the three known keys shows the literal text "Unknown type!" as
        // the title.
        opener.setTitle(when (AppSettings.getInstance().fmenuOpener) {
            "button" -> requireContext().getString(R.string.settings_fmenu_opener_button)
            "swipe" -> requireContext().getString(R.string.settings_fmenu_opener_swipe)
            "external" -> requireContext().getString(R.string.settings_fmenu_opener_external)
            else -> "Unknown type!"
        })
        // Only the swipe and external openers get a summary text, and "button" or an unknown value
        // leaves it empty.
        opener.setSummary(when (AppSettings.getInstance().fmenuOpener) {
            "swipe" -> requireContext().getString(R.string.settings_fmenu_enable_text)
            "external" -> requireContext().getString(R.string.settings_fmenu_externally_text)
            else -> ""
        })

    }

    /**
     * Throws NullPointerException when the key is not present in the inflated XML.
     */
    fun findRequiredPreference(key: String): Preference {
        return findPreference<Preference>(key)!!
    }

    /**
     * The when has no else branch, so it must cover every MenuLayout value. A new value will not
     * compile until it gets a label here.
     */
    fun getFmenuTypeLabel(type: String): String {
        return when (MenuLayout.fromKey(type)) {
            MenuLayout.List -> requireContext().getString(R.string.settings_fmenu_type_list)
            MenuLayout.Grid1 -> requireContext().getString(R.string.settings_fmenu_type_grid1)
            MenuLayout.Grid2 -> requireContext().getString(R.string.settings_fmenu_type_grid2)
            MenuLayout.Grid3 -> requireContext().getString(R.string.settings_fmenu_type_grid3)
            MenuLayout.Grid4 -> requireContext().getString(R.string.settings_fmenu_type_grid4)
            MenuLayout.Grid5 -> requireContext().getString(R.string.settings_fmenu_type_grid5)
            MenuLayout.Grid6 -> requireContext().getString(R.string.settings_fmenu_type_grid6)
        }

    }

}
