/*
 * Enables or disables one app component through the PackageManager and logs the outcome under the
 * "PackageManagerHelper" tag. Any exception is caught and logged instead of being thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class ComponentEnabler {
    public static final String TAG = Logger3.tagFor("PackageManagerHelper");

    public static void enableComponent(Context context, Class cls, boolean enabled) {
        String state = enabled ? "enabled" : "disabled";
        try {
            // 1 = enabled, 2 = disabled; flag 1 keeps the app from being killed.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, cls.getName()),
                    enabled ? 1 : 2, 1);
            Logger3.get().debug(TAG, cls.getName() +
                    " " +
                    state);
        } catch (Exception e) {
            // The message reads as the class name followed by " could not be " and the state.
            Logger3.get().debug(TAG,
                    Utils.concat3(
                            cls.getName(),
                            " could not be ",
                            state
                    ),
                    e);
        }
    }
}
