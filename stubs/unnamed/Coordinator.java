// Stand-in for the transport library's scheduler, which AdLoadHandler names Coordinator; the library is not served here. It sends nothing.
package unnamed;

import java.util.concurrent.Executor;

public class Coordinator {
    public Coordinator(Executor executor, Object dispatcher, Object scheduler, Store store, Store guard) {
    }
}
