// Stand-in for the mobile-ads SDK's internal executor, which MultiRoleHandler names AdExecutor; the SDK is not served here.
package unnamed;

import java.util.concurrent.Executor;

public interface AdExecutor extends Executor {
}
