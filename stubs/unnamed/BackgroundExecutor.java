// Stand-in for the AppBrain SDK's background thread for its own work; the SDK is not served here, so only its stand-in tasks run on it.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final Executor instance = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }
}
