// Stand-in for the AppBrain SDK's one-time set-up run before its screens open; the SDK is not served here, so there is nothing to set up.
package unnamed;

public final class Initializer {
    private Initializer() {
    }

    public static void ensureInitialized() {
    }
}
