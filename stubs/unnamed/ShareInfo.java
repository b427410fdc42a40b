// Stand-in for the AppBrain SDK's share target of an offer button, which ImageUrlFetcher holds and ActionClickListener3 launches (app id, target, label, kind, whether the share is tracked); the SDK is not served here, so none is ever made.
package unnamed;

public final class ShareInfo {
    public String appId;
    public String target;
    public String label;
    public int kind;
    public boolean trackShare;
}
