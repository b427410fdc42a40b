// Stand-in for the AppBrain SDK's store of tracked events (entries keyed by event name), which MultiTypeHolder kind 11 keeps; the SDK is not served here, so nothing is persisted.
package unnamed;

public final class MemoryCache {
    public final EventMap entries = new EventMap();

    public MemoryCache(byte kind) {
    }

    // The start and duration of a finished event, as the event label
    public static String formatDuration(long start, long duration) {
        return start + "," + duration;
    }
}
