/*
 * Shows the Buddy settings screen. It calls Preferences.reset on the Buddy store, clears
 * AppSettings.instance, inflates R.xml.buddy and labels the buddy_action preference with its
 * current choice. Its change listener is registered only between onResume and onPause.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.selvalix.android.flapps.R

class PrefsFragment : PreferenceFragmentCompat() {

    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    val handler = Handler()
    @JvmField
    val prefListener = PrefChangeListener(this, 0.toByte())

    override fun onPause() {
        super.onPause()
        prefs?.unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The "Buddy" store is prepared before the XML is inflated and before the store is
        // read.
        Preferences.reset(requireContext(), "Buddy")
        AppSettings.instance = null
        addPreferencesFromResource(R.xml.buddy)
        prefs = preferenceManager.sharedPreferences

        // The !! throws if the inflated XML has no buddy_action preference; changes are routed to
        // ResultDispatcher type 6, which refreshes this same summary.
        val action: Preference = findPreference("buddy_action")!!
        action.onPreferenceChangeListener = PreferenceActionListener(ResultDispatcher(6.toByte(), this), 9)
        // An unset value reads as buddy_bubble, and unknown values get an empty summary.
        val buddyAct = Preferences.get(requireContext(), "Buddy").getString("buddy_action", "buddy_bubble")
        action.setSummary(when (buddyAct) {
            "allapps" -> requireContext().getString(R.string.buddy_open_applications)
            "buddy_bubble" -> requireContext().getString(R.string.buddy_open_bubble)
            else -> ""
        })
    }
}
