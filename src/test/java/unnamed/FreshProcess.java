package unnamed;

/**
 * The app keeps its stores in statics, which outlive a test's sandbox: a test starts from fresh
 * ones, as a new process would.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    /** Drops the preference client, the cached preference stores and the settings singleton. */
    public static void stores() {
        PrefsProviderClient.instance = null;
        Preferences.cache.clear();
        AppSettings.instance = null;
    }
}
