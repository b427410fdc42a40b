// Stand-in for the AppBrain ad SDK's share-button source, which ActionClickListener3 (kind 8) names ImageUrlFetcher (its context, share target and done callback); the SDK is not served here, so none is ever made.
package unnamed;

import android.content.Context;

public final class ImageUrlFetcher {
    public Context context;
    public ShareInfo shareInfo;
    public Callback callback;

    /** Told once a share click has been handled. */
    public interface Callback {
        void onDone();
    }
}
