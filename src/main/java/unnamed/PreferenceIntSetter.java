package unnamed;

import androidx.preference.Preference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores a preference's new int value. When c is 0 it writes the quick launch transparency, and any other value
 * writes the quick launch size.
 */
public final class PreferenceIntSetter implements Function2 {

    public final byte c;

    public PreferenceIntSetter(byte b) {
        this.c = b;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.c) {
            case 0:
                // A non-Integer value throws ClassCastException, and a null preference throws
                // NullPointerException.
                int intValue = ((Integer) obj2).intValue();
                ((Preference) obj).getClass();
                AppSettings.getInstance().launcherOpacity = intValue;
                return Unit.INSTANCE;
            default:
                int intValue2 = ((Integer) obj2).intValue();
                ((Preference) obj).getClass();
                AppSettings.getInstance().quickLaunchSize = intValue2;
                return Unit.INSTANCE;
        }
    }
}
