package unnamed;

/**
 * Told the file item an ItemLookupTask found, on the main thread; null when nothing matched.
 */
public interface LookupCallback {
    void onLookupDone(FileDirectory item);
}
