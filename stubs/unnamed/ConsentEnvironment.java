// Stand-in for the consent SDK's internal environment (its background executor), which AppUtils names ConsentEnvironment; the SDK is not served here.
package unnamed;

import java.util.concurrent.Executor;

public class ConsentEnvironment {
    public Object backgroundExecutor = (Executor) Runnable::run;
}
