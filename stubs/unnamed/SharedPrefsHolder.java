// Stand-in for the AppCenter SDK's shared-preferences holder (its "enabled" switch is read from it); the SDK is not served here and never starts, so nothing sets it.
package unnamed;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    /** The SDK's preferences, set when the SDK starts. */
    public static SharedPreferences preferences;
}
