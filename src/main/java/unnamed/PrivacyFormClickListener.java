/*
 * Handles clicks on settings preferences, with type choosing the action. Type 0 opens
 * SubSettingsFragment in the host activity, and any other value starts a consent information
 * request. Both branches return true, marking the click as consumed.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

public final class PrivacyFormClickListener implements Preference.OnPreferenceClickListener {
    public final byte type;
    public final SettingsFragment activity;

    public PrivacyFormClickListener(SettingsFragment activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        byte b = type;
        SettingsFragment settingsActivity = activity;
        switch (b) {
            // Requires the host activity to be ActivityMain; the cast throws otherwise.
            case 0:
                ((ActivityMain) settingsActivity.requireActivity()).showFragment(SubSettingsFragment.class);
                return true;
            default:
                ConsentInformation consentInformation = ConsentManager.consentInformation;
                FragmentActivity activity = settingsActivity.requireActivity();
                // Any failure, including a non-Exception Throwable, is logged and swallowed, so
                // the click still counts as handled.
                try {
                    AppUtils.requestConsentInfo(activity, new ConsentCallback());
                } catch (Throwable e) {
                    FaLog.warn("FAADS: Cannot show the privacy form.", e);
                }
                return true;
        }
    }
}
