package unnamed;

import java.util.LinkedHashSet;

/**
 * The keys of one store that a reload from its file added, changed or removed.
 */
public final class StoreChange {
    public final String storeName;
    public final LinkedHashSet changedKeys;

    public StoreChange(String storeName, LinkedHashSet changedKeys) {
        this.storeName = storeName;
        this.changedKeys = changedKeys;
    }
}
