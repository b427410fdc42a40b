/*
 * Holds a StoredValue together with its key string, both fixed at construction.
 */
package unnamed;

public final class ValuePair {
    public final StoredValue value;
    public final String key;

    public ValuePair(StoredValue value, String key) {
        this.value = value;
        this.key = key;
    }
}
