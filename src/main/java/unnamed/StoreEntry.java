package unnamed;

import java.util.LinkedHashMap;

/**
 * One store as VersionedFileStore holds it: its values, the version in memory, the version last
 * written to its file, and whether it still has to be written.
 */
public final class StoreEntry {
    public final String name;
    public LinkedHashMap<String, PrefValue> values = new LinkedHashMap<String, PrefValue>();
    public long version = 0L;
    public long persistedVersion = 0L;
    public long lastWriteTime = 0L;
    public boolean dirty = false;

    public StoreEntry(String name) {
        this.name = name;
    }
}
