package unnamed;

import com.google.android.ump.ConsentInformation;

/**
 * Holds the consent SDK's information for the app once consent has been asked for.
 */
public final class ConsentManager {
    public static ConsentInformation consentInformation;

    private ConsentManager() {
    }
}
