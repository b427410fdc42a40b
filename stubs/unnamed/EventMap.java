// Stand-in for the AppBrain SDK's map of pending events by name, which MemoryCache holds; the SDK is not served here.
package unnamed;

import java.util.HashMap;

public final class EventMap extends HashMap<String, EventEntry> {
}
