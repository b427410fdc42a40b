// Stand-in for the mobile-ads SDK's LMD overlay-service disconnected task (ConnectionTask); the SDK is not served here.
package unnamed;

import android.content.ServiceConnection;

// No overlay service is ever bound; there is nothing to drop.
public class ConnectionTask implements Runnable {
    public final byte kind;
    public final ServiceConnection connection;

    public ConnectionTask(byte kind, ServiceConnection connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void run() {
    }
}
