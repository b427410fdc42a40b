// Stand-in for the AppBrain ad SDK's action payload (a protobuf-lite message there) wrapping app-alert parameters; the SDK is not served here.
package unnamed;

public final class ActionPayload {
    public final AlertParams params;

    public ActionPayload(AlertParams params) {
        this.params = params;
    }
}
