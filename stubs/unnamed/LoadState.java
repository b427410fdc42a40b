// Stand-in for the AppBrain SDK's states of one mediated ad attempt; the SDK is not served here.
package unnamed;

public enum LoadState {
    LOADING,
    LOADED,
    LOADING_TIMEOUT,
    FAILED
}
