// Stand-in for the billing library's connected-service task (BinderTask: the binder handed to its ServiceConnMgrImpl); the SDK is not served here.
package unnamed;

import android.content.ServiceConnection;

import android.os.IBinder;

// No billing service is ever bound; the binder is not used.
public class BinderTask implements Runnable {
    public final ServiceConnection connection;
    public final IBinder binder;
    public final byte kind;

    public BinderTask(ServiceConnection connection, IBinder binder, byte kind) {
        this.connection = connection;
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
