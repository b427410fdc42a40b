// Stand-in for the Firebase components' lazy set of providers, which SwitchRunnable names ResultList; Firebase is not served here.
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Providers that arrive before the set is read wait in pending; afterwards their values go to values.
public class ResultList {
    public final Set<ValueSupplier> pending = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> values = null;
}
