// Stand-in for the AppBrain SDK's share-launch parameters, which ActionClickListener3 builds for a share target; the SDK is not served here, so nothing reads them.
package unnamed;

public final class ShareParams {
    public final int kind;
    public final String appId;
    public final String url;
    public final String label;
    public final boolean trackShare;

    /** The SDK's share launch for a target; nothing is launched here. */
    public static void launch(android.app.Activity activity, String target, ShareParams params) {
    }

    public ShareParams(int kind, String appId, String url, String label, boolean trackShare) {
        this.kind = kind;
        this.appId = appId;
        this.url = url;
        this.label = label;
        this.trackShare = trackShare;
    }
}
