/*
 * Keeps a lazily created singleton and reads the advertising ID by binding to the Google Play
 * services identifier service. fetchAdvertisingId first looks up the Play Store package, which
 * throws NameNotFoundException if it is missing. It then binds with a ServiceBinder given a
 * one-slot queue and takes the binder from that queue. Two raw transactions follow on the same
 * binder: code 1 reads the ID string and code 2 reads the limit-ad-tracking flag. The service is
 * unbound in a finally block once bound, whatever happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdProvider {
    public static AdvertisingIdProvider instance = null;
    public volatile Object cachedId;
    /**
     * Holds a CopyOnWriteArraySet for kind 1 and a one-count CountDownLatch for every other kind.
     */
    public final Object state;

    public AdvertisingIdProvider(byte kind) {
        switch (kind) {
            case 1:
                state = new CopyOnWriteArraySet();
                break;
            default:
                // With a count of one, a single countDown releases every thread waiting on the
                // latch.
                this.state = new CountDownLatch(1);
                AsyncTaskBase.execute(new TaskRunnable((byte) 28, this));
                break;
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance and start one background
     * task.
     */
    public synchronized static AdvertisingIdProvider getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdProvider((byte) 0);
        }
        return instance;
    }

    public static AdvertisingIdInfo fetchAdvertisingId() throws PackageManager.NameNotFoundException, RemoteException, InterruptedException {
        final Context context = AppHelpers.getAppContext();
        PackageManagerHolder.getPackageManager().getPackageInfo("com.android.vending", 0);
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        final ServiceBinder connection = new ServiceBinder((byte) 4, queue);

        final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            IBinder binder;
            try {
                // take blocks with no timeout until the connection puts a binder into the queue;
                // an interrupt ends the wait with InterruptedException, and the outer finally
                // still unbinds.
                binder = queue.take();
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                String id;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    binder.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote, so the ID is
                    // read only from a successful reply.
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                final Parcel data2 = Parcel.obtain();
                final Parcel reply2 = Parcel.obtain();


                boolean isLAT;
                try {
                    data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    data2.writeInt(1);
                    binder.transact(2, data2, reply2, 0);
                    reply2.readException();
                    // Any non-zero int in the reply counts as true.
                    isLAT = 0 != reply2.readInt();
                } finally {
                    reply2.recycle();
                    data2.recycle();
                }

                return new AdvertisingIdInfo(id, isLAT);
            } finally {
                context.unbindService(connection);
            }
        } else {
            // A failed bind is reported and the method returns null instead of throwing.
            ErrorLogger.report("Error connecting to Google Play Services");
        }

        return null;
    }

}
