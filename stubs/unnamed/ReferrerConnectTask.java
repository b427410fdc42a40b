// Stand-in for the AppBrain SDK's task that connects to the store's install-referrer service for InstallReferrerManager; the SDK is not served here, so no connection is made and no referrer arrives.
package unnamed;

import android.content.Context;

public final class ReferrerConnectTask implements Runnable {
    public final Object manager;
    public final Context context;
    public final boolean retry;

    public ReferrerConnectTask(Object manager, Context context, boolean retry) {
        this.manager = manager;
        this.context = context;
        this.retry = retry;
    }

    @Override
    public void run() {
    }
}
