// Stand-in for the transport library's event store, which AdLoadHandler names Store; the library is not served here.
package unnamed;

public class Store {
}
