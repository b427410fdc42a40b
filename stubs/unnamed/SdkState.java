// Stand-in for the AppBrain SDK's start-up state (current: whether the SDK has been initialized); the SDK is not served here, so it never is.
package unnamed;

public final class SdkState {
    public static final SdkState current = new SdkState();

    public boolean isInitialized() {
        return false;
    }
}
