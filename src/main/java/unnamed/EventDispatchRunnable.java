/*
 * Defers one send of a measurement payload until the runnable is executed: the constructor
 * captures the target, metadata, payload and a task selector, and run picks a branch by taskType.
 * Every branch follows the same path. It reads the client from uploader.u and logs a discard
 * warning through the zzgi logger when that client is null. Otherwise it passes the client, the
 * payload and the metadata to uploader.m and then calls uploader.u(). The branches differ only in
 * the cast applied to payload and in the warning text.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzav;
import com.google.android.gms.measurement.internal.zzeo;
import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzll;
import com.google.android.gms.measurement.internal.zzp;

public final class EventDispatchRunnable implements Runnable {
    public final zzkb uploader;
    public final zzp appMetadata;
    /**
     * When true, run passes null to m in place of payload, so the payload is never cast or sent.
     */
    public final boolean useParcel;
    public final AbstractSafeParcelable payload;
    // 0: user property, 1: event, otherwise: conditional user property
    public final byte taskType;

    public EventDispatchRunnable(zzkb uploader, zzp appMetadata, boolean useParcel, AbstractSafeParcelable payload, byte taskType)
    {
        this.taskType = taskType;
        this.uploader = uploader;
        this.appMetadata = appMetadata;
        this.useParcel = useParcel;
        this.payload = payload;
    }

    @Override
    public final void run() {
        zzkb uploader = this.uploader;
        boolean useParcel = this.useParcel;
        zzp appMetadata = this.appMetadata;
        AbstractSafeParcelable noPayload = null;
        switch(this.taskType) {
            case 0: {
                zzeo client = uploader.u;
                if(client == null) {
                    zzey logger = ((zzgi) uploader.c).z;
                    zzgi.i(logger);
                    logger.w.a("Discarding data. Failed to set user property");
                } else {
                    // The cast to zzll happens only when useParcel is false; a payload of another
                    // type then fails with ClassCastException before m is called.
                    uploader.m(client, !useParcel ? (zzll) this.payload : noPayload, appMetadata);
                    uploader.u();
                }
                return;
            }
            case 1: {
                zzeo client = uploader.u;
                if(client == null) {
                    zzey logger = ((zzgi) uploader.c).z;
                    zzgi.i(logger);
                    logger.w.a("Discarding data. Failed to send event to service");
                } else {
                    uploader.m(client, !useParcel ? (zzav) this.payload : noPayload, appMetadata);
                    uploader.u();
                }
                return;
            }
            default: {
                // Any taskType other than 0 or 1 lands here, so the payload must be a zzab unless
                // useParcel is set.
                zzeo client = uploader.u;
                if(client == null) {
                    zzey logger = ((zzgi) uploader.c).z;
                    zzgi.i(logger);
                    logger.w.a("Discarding data. Failed to send conditional user property to service");
                } else {
                    uploader.m(client, !useParcel ? (zzab) this.payload : noPayload, appMetadata);
                    uploader.u();
                }
                return;
            }
        }
    }
}
