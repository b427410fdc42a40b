// Stand-in for the mobile-ads SDK's LMD overlay-service disconnected task (ConnectionTask); the SDK is not served here.
package unnamed;

// No overlay service is ever bound; there is nothing to drop.
public class ConnectionTask implements Runnable {
    public final byte kind;
    public final ServiceBinder connection;

    public ConnectionTask(byte kind, ServiceBinder connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void run() {
    }
}
