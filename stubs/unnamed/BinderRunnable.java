// Stand-in for the mobile-ads SDK's LMD overlay-service connected task (BinderRunnable); the SDK is not served here.
package unnamed;

import android.content.ServiceConnection;

import android.os.IBinder;

// No overlay service is ever bound; the binder is not used.
public class BinderRunnable implements Runnable {
    public final ServiceConnection connection;
    public final IBinder binder;
    public final byte kind;

    public BinderRunnable(ServiceConnection connection, IBinder binder, byte kind) {
        this.connection = connection;
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
