package unnamed;

import java.util.LinkedHashMap;

/**
 * What StoreWriter.readCache read from one store file: its version, whether it could be read, and
 * its entries. A missing file is valid and gives no entries, held here as an empty map.
 */
public final class CacheSnapshot {
    public final long version;
    public final boolean valid;
    public final LinkedHashMap<String, PrefValue> entries;

    public CacheSnapshot(long version, boolean valid, LinkedHashMap<String, PrefValue> entries) {
        this.version = version;
        this.valid = valid;
        this.entries = entries == null ? new LinkedHashMap<String, PrefValue>() : entries;
    }
}
