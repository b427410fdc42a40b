// Stand-in for the Firebase SDK's app instance (its context and options), which Dispatcher's instance-id metadata reads; the SDK is not served here and no app is ever created.
package unnamed;

import android.content.Context;

public final class CloudApp {
    public final Context context;
    public final CloudAppOptions options;

    public CloudApp(Context context, CloudAppOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The real app throws once deleted; this one is never deleted. */
    public void checkNotDeleted() {
    }
}
