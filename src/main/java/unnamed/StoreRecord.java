package unnamed;

/**
 * One record of an old .cnf store generation, as StorageUtils.readRecord reads it: the value kind
 * (1 string, 2 int, 3 long, 4 float, 5 boolean, 6 string set), the key, its version and the time it
 * was removed (0 while it stands).
 */
public final class StoreRecord {
    public byte kind;
    public String sortKey;
    public String key;
    public long version;
    public long removedAt;
    public Object value;
}
