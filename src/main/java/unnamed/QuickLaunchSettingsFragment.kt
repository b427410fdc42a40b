/*
 * Settings screen for the quick launch feature, built from R.xml.ficon. onCreatePreferences first
 * applies the app language and reloads both preference stores. It then wires each preference to a
 * change listener and sets the ranges and values of the seek bars. While the fragment is resumed,
 * it stays bound to FloatingService and listens for changes in the "Settings" store.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Messenger
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceFragmentCompat
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.preferences.FaSeekBarPreference
import com.selvalix.android.flapps.activities.preferences.FaSwitchPreference

class QuickLaunchSettingsFragment : PreferenceFragmentCompat() {

    val preferenceListener = PrefChangeListener(this, 3)

    var bound = false
    var messenger: Messenger? = null
    val handler = Handler()
    val serviceConnection = ServiceBinder(2, this)
    lateinit var preferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // A failure to apply the language is ignored, so the screen still builds with the current
        // locale.
        try {
            AppUtils.setLanguage(requireContext())
        } catch (e: Exception) {
            // ignore
        }

        Preferences.reset(requireContext(), "Settings")
        Preferences.reset(requireContext(), "General")
        // The cached instance is dropped so that the getInstance call below reads from the
        // reloaded stores.
        AppSettings.instance = null

        this.preferences = Preferences.get(requireContext(), "Settings")

        addPreferencesFromResource(R.xml.ficon)

        val hideAutomatically = findRequiredPreference("qlaunch_hide_automatically")
        hideAutomatically.onPreferenceChangeListener = PreferenceActionListener(SettingHandler(27), 7)

        // The container may be inflated as either a category or a screen, so both types are
        // checked. In either case the switch is removed and does not show.
        val category = findRequiredPreference("qlaunch_category")
        if (category is PreferenceCategory) {
            category.removePreference(hideAutomatically)
        }
        if (category is PreferenceScreen) {
            category.removePreference(hideAutomatically)
        }

        (hideAutomatically as FaSwitchPreference).isChecked = AppSettings.getInstance().qlaunchHideAutomatically

        findRequiredPreference("qlaunch_enabled").onPreferenceChangeListener =
            PreferenceActionListener(SettingHandler(28), 7)

        findRequiredPreference("qlaunch_lock").onPreferenceChangeListener =
            PreferenceActionListener(SettingHandler(29), 7)

        val transparency = findRequiredPreference("qlaunch_transparency")
        transparency.onPreferenceChangeListener = PreferenceActionListener(PreferenceIntSetter(0), 6)
        (transparency as FaSeekBarPreference).apply {
            min = 0
            max = 100
            // Sets the range to 0..100 and defaults to 97 when nothing is stored yet.
            updateValue(sharedPreferences!!.getInt(key, 97))
        }

        val size = findRequiredPreference("qlaunch_size")
        size.onPreferenceChangeListener = PreferenceActionListener(PreferenceIntSetter(1), 6)
        (size as FaSeekBarPreference).apply {
            // Sets the range to 5..200 and defaults to 60 when nothing is stored yet.
            min = 5
            max = 200
            updateValue(sharedPreferences!!.getInt(key, 60))
        }
    }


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
        // Holds whether binding succeeded; onPause unbinds only when this is true.
        bound = requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    fun findRequiredPreference(key: String): Preference {
        return findPreference<Preference>(key)!!
    }

}
