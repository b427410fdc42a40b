/*
 * Serves as a thread's uncaught-exception handler: each uncaught throwable is reported, with the
 * stored tag, through a logger reached from the owner, and it is neither rethrown nor passed to
 * another handler.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgf;
import com.google.android.gms.measurement.internal.zzgi;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final zzgf owner;
    public final String tag;

    public CrashReportHandler(zzgf owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        zzey logger = ((zzgi) this.owner.c).z;
        zzgi.i(logger);
        logger.w.b(throwable, this.tag);
    }
}
