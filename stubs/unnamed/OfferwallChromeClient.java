// Stand-in for the AppBrain SDK's chrome client of its offerwall page; the SDK is not served here, so the page gets the default behaviour.
package unnamed;

import android.webkit.WebChromeClient;

public final class OfferwallChromeClient extends WebChromeClient {
    public final Object owner;

    public OfferwallChromeClient(Object owner) {
        this.owner = owner;
    }
}
