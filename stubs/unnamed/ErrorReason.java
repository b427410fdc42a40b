// Stand-in for the AppBrain SDK's reasons a mediated ad attempt failed; the SDK is not served here.
package unnamed;

public enum ErrorReason {
    ADAPTER_NOT_FOUND,
    ERROR
}
