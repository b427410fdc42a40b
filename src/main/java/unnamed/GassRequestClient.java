/*
 * Connects to a Google Play services component on its own handler thread, makes one request, and
 * puts the reply in a queue for another thread to take. The constructor starts the thread, creates
 * the client on that thread's looper, and begins connecting. Once connected, y0 builds the request
 * from the package name, signature and config value, sends it and queues the parsed reply. On
 * suspension or connection failure, an empty zzfzw is queued instead. Most paths log an event with
 * the time elapsed since construction, and every path disconnects the client and quits the thread.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbei;
import com.google.android.gms.internal.ads.zzbew;
import com.google.android.gms.internal.ads.zzfyi;
import com.google.android.gms.internal.ads.zzfzk;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzfzu;
import com.google.android.gms.internal.ads.zzfzw;

import java.util.concurrent.LinkedBlockingQueue;

public final class GassRequestClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    public final zzfyi eventLogger;
    public final String packageName;
    public final zzbei config;
    public final LinkedBlockingQueue resultQueue;
    public final HandlerThread workerThread;
    public final zzfzk serviceClient;
    public final long startTime;
    public final String signature;

    public GassRequestClient(Context context, zzbei config, String packageName, String signature, zzfyi eventLogger) {
        this.packageName = packageName;
        this.config = config;
        this.signature = signature;
        this.eventLogger = eventLogger;
        this.workerThread = new HandlerThread("GassDGClient");
        this.workerThread.start();
        // Taken before the client is created, so logged durations include connecting.
        this.startTime = System.currentTimeMillis();
        this.serviceClient = new zzfzk(19621000, context, this.workerThread.getLooper(), this, this);
        this.resultQueue = new LinkedBlockingQueue<>();
        // Called only after every field is set, since connection callbacks run on the worker
        // thread and use the queue and start time.
        this.serviceClient.o();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        try {
            this.logEvent(4011, this.startTime, null);
            this.resultQueue.put(new zzfzw());
        } catch (InterruptedException ignored) {
        } finally {
            disconnectClient();
            this.workerThread.quit();
        }
    }

    @Override
    public final void y0() {
        long startTime = this.startTime;
        HandlerThread handlerThread = this.workerThread;
        zzfzp service = null;
        try {
            // If u() throws IllegalStateException or DeadObjectException, service stays null and
            // only cleanup follows: nothing is logged or queued.
            service = (zzfzp) serviceClient.u();
        } catch (IllegalStateException | DeadObjectException ignored) {
        }
        if (service != null) {
            try {
                String packageName = this.packageName;
                String signature = this.signature;
                short currentTimeMillis = this.config.c;
                zzfzu zzfzu = new zzfzu(packageName, 1, 1, signature, currentTimeMillis);
                // The request is written into a parcel and sent with code 3; the reply is read
                // back through zzfzw.CREATOR and its parcel recycled once read.
                Parcel parcel = service.m0();
                zzbew.c(parcel, zzfzu);
                Parcel parcel2 = service.y0(parcel, 3);
                zzfzw zzfzw = (zzfzw) zzbew.b(parcel2, com.google.android.gms.internal.ads.zzfzw.CREATOR);
                parcel2.recycle();
                this.logEvent(5011, startTime, null);
                this.resultQueue.put(zzfzw);
            } catch (Throwable t) {
                logEvent(2010, startTime, new Exception(t));
            } finally {
                disconnectClient();
                handlerThread.quit();
            }
        } else {
            disconnectClient();
            handlerThread.quit();
        }
    }

    public final void disconnectClient() {
        if (this.serviceClient != null) {
            // Disconnects only when the client is connected or e() is true, so disconnect is not
            // called on a client that is in neither state.
            if (this.serviceClient.isConnected() || this.serviceClient.e()) {
                this.serviceClient.disconnect();
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.logEvent(4012, this.startTime, null);
            this.resultQueue.put(new zzfzw());
        } catch (InterruptedException ignored) {
        } finally {
            disconnectClient();
            this.workerThread.quit();
        }
    }

    /**
     * Does nothing without a logger; otherwise passes the milliseconds elapsed since startTime
     * along with the code and optional exception.
     */
    public final void logEvent(int i, long startTime, Exception exception) {
        if (this.eventLogger != null) {
            this.eventLogger.c(i, System.currentTimeMillis() - startTime, exception);
        }
    }
}
