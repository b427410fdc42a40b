// Stand-in for the AppBrain SDK's start-up task that AppBrainService posts with the application context; the SDK is not served here, so there is nothing to start.
package unnamed;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
