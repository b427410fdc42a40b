/*
 * Checks that a preference change passed through PreferenceActionListener updates the AppSettings
 * singleton. setUp clears the preference client and cache and initialises the settings, so the
 * test starts from stored defaults.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
        AppSettings.init(context);
    }

    @Test
    public void changedSettingReachesTheAppSettings() {
        Preference noBorder = new Preference(context);
        noBorder.setKey("winset_noborder");
        AppSettings.getInstance();

        // A true result means the change is accepted.
        assertTrue(new PreferenceActionListener(new SettingHandler(18), 3).onPreferenceChange(noBorder, true));

        // The winset_noborder key maps to openWithoutBorder.
        assertTrue(AppSettings.getInstance().openWithoutBorder);
    }
}
