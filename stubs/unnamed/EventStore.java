// Stand-in for the transport library's event store, which AdLoadHandler and Bookmarks name EventStore; the library is not served here. It keeps nothing.
package unnamed;

public class EventStore {
}
