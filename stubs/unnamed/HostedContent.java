// Stand-in for the AppBrain SDK's offer content inside its host (the web content, its offline view and the opening of an offer); the SDK is not served here, so no offer content loads and no offer opens.
package unnamed;

import android.app.Activity;
import android.view.View;

public class HostedContent {
    /** A DialogHost. */
    public Object host;
    public Object options;
    public View offlineView;
    public boolean loaded;

    public void showContent() {
    }

    public void close() {
    }

    /** Opens an offer's url from the host activity; no offer opens here. */
    public static boolean tryOpen(Activity activity, String url, Object options) {
        return false;
    }
}
