// Stand-in for the AppBrain SDK's web view client of its offerwall page; the SDK is not served here, so the page gets the default behaviour.
package unnamed;

import android.webkit.WebViewClient;

public final class OfferwallWebViewClient extends WebViewClient {
    public final byte kind;
    public final Object owner;

    public OfferwallWebViewClient(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
