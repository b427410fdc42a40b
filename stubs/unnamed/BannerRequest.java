// Stand-in for the AppBrain ad SDK's internal banner request, which the app's ad classes name BannerRequest; the SDK is not served here.
package unnamed;

// Holds the id and extras a banner reload copies; closing it only marks it closed, no ad ever shows.
public class BannerRequest {
    public String requestId;
    public Object requestExtras;
    public boolean closed;

    public void markClosed() {
        closed = true;
    }
}
