// Stand-in for the AppBrain SDK's start-up state (current: whether the SDK has been initialized, and its preference store); the SDK is not served here, so it never is.
package unnamed;

public final class SdkState {
    public static final SdkState current = new SdkState();

    public final Preferences preferences = new Preferences();

    public boolean isInitialized() {
        return false;
    }

    /** The SDK's preference store, made on first use. */
    public static final class Preferences {
        private PersistentPrefs prefs;

        public synchronized PersistentPrefs get() {
            if (prefs == null) {
                prefs = new PersistentPrefs();
            }
            return prefs;
        }
    }
}
