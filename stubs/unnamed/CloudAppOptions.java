// Stand-in for the Firebase SDK's app options (sender id and application id); the SDK is not served here.
package unnamed;

public final class CloudAppOptions {
    public final String applicationId;
    public final String senderId;

    public CloudAppOptions(String applicationId, String senderId) {
        this.applicationId = applicationId;
        this.senderId = senderId;
    }
}
