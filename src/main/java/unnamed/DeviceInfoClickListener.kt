package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.selvalix.android.flapps.R

/**
 * Click on the version entry of the settings: shows the device details built when the screen was
 * created, under the entry's summary.
 */
class DeviceInfoClickListener(val fragment: SettingsFragment, val preference: Preference, val info: String) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(clicked: Preference): Boolean {
        AlertDialog.Builder(fragment.requireActivity(), R.style.MyDialog)
            .setTitle(preference.summary)
            .setMessage(info)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}
