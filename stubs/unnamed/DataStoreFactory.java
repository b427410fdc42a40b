// Stand-in for the AppBrain SDK's lazily opened data store that AppProperties.dataStore supplies; the SDK is not served here, so it opens nothing and supplies an empty map (LazySupplier keeps only a non-null value).
package unnamed;

import java.util.HashMap;

public final class DataStoreFactory implements ValueSupplier {
    @Override
    public Object getValue() {
        return new HashMap();
    }
}
