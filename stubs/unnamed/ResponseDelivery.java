// Stand-in for a piece of the outside library's HTTP request branch that Bookmarks kind 2 holds (a request config, its listener and session, the runner and the runnables delivering a response or an error); no app code builds that kind, and the library is not served here.
package unnamed;

public final class ResponseDelivery implements Runnable {
    public ResponseDelivery(byte kind, Object owner) {
    }

    @Override
    public void run() {
    }
}
