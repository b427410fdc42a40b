// Stand-in for the AppBrain SDK's opener of a link from its offerwall page (OfferWallBridge.openInBrowser); the SDK is not served here, so nothing opens and it answers false.
package unnamed;

import android.app.Activity;
import android.net.Uri;

public final class AppBrainLinks {
    private AppBrainLinks() {
    }

    public static boolean openUri(Activity activity, Uri uri) {
        return false;
    }
}
