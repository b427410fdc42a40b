package unnamed;

/**
 * A failed key's backoff: when it last failed (elapsed realtime) and how long it waits, in
 * milliseconds.
 */
public final class CacheEntry {
   public long timestamp;
   public long backoffMillis;
}
