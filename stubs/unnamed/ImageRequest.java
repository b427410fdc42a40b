// Stand-in for the AppBrain SDK's image request (the callback that takes the decoded bitmap, or null); the SDK is not served here and no request is made.
package unnamed;

public final class ImageRequest {
    public final ValueConsumer callback;

    public ImageRequest(ValueConsumer callback) {
        this.callback = callback;
    }
}
