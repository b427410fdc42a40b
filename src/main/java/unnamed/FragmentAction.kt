package unnamed

import androidx.preference.Preference
import com.selvalix.android.flapps.activities.ActivityMain

/**
 * Click on a settings entry that opens another screen of the main activity: kind 22 the floating
 * menu's own screen (FMenuFragment) from its settings.
 */
class FragmentAction(val kind: Int, val fragment: FloatingMenuSettingsFragment) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            22 -> (fragment.requireActivity() as? ActivityMain)?.showFragment(FMenuFragment::class.java)
        }
        return true
    }
}
