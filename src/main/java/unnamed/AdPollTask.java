/*
 * Runs one poll step for a zzfvd using parameters captured at construction. It first decides from
 * flags zzbjg.Q and zzbjg.P and the mode whether to call owner.k.a(). It then reports a "poll_ad"
 * event when both request markers are present and the end marker's b is below the start's. Next it
 * schedules the follow-up, through owner.f when that is set and otherwise through owner.n or
 * owner.w(), with a delay from owner.i() or flag zzbjg.U. If finalPoll is set, owner.f() is called
 * last.
 */
package unnamed;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zzfp;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzddi;
import com.google.android.gms.internal.ads.zzftp;
import com.google.android.gms.internal.ads.zzfuo;
import com.google.android.gms.internal.ads.zzfvd;

import java.util.concurrent.TimeUnit;

public final class AdPollTask implements Runnable {
    /**
     * Checked against 1 only when both flags zzbjg.Q and zzbjg.P are on; then k.a() runs for mode
     * 1 alone.
     */
    public final int mode;

    public final zzfuo requestStart;
    public final zzfuo requestEnd;
    public final long startTime;
    public final int attemptCount;
    public final int errorCode;
    public final boolean finalPoll;


    public AdPollTask(zzfvd owner,
               int id,
               zzfuo start,
               zzfuo end,
               long time,
               int attempts,
               int code,
               boolean finalFlag
    ) {
        this.mode = id;
        this.requestStart = start;
        this.requestEnd = end;
        this.startTime = time;
        this.attemptCount = attempts;
        this.owner = owner;
        this.errorCode = code;
        this.finalPoll = finalFlag;
    }

    @Override
    public final void run() {
        zzfvd adLoader = this.owner;
        int targetId = this.mode;
        zzfuo sRequest = this.requestStart;
        zzfuo eRequest = this.requestEnd;
        long sTime = this.startTime;
        int cAttempt = this.attemptCount;
        int eCode = this.errorCode;
        boolean closeFetcher = this.finalPoll;
        // With Q on and P off, k.a() runs for every mode; with Q off it is never called here.
        AdsFlag enableUnityCacheImpression = zzbjg.Q;
        zzba instance = zzba.e;
        if ((Boolean) instance.c.a(enableUnityCacheImpression)) {
            AdsFlag useAnotherMethod = zzbjg.P;
            if ((Boolean) instance.c.a(useAnotherMethod)) {
                if (targetId == 1) {
                    adLoader.k.a();
                }
            } else {
                adLoader.k.a();
            }
        }
        // The event is logged only when both markers exist, AdFormat.e yields a non-null format,
        // j() returns a zzddi whose u is non-null, and the end marker's b is smaller than the
        // start's.
        if (sRequest != null && eRequest != null) {
            AdFormat adMobFormat =
                    AdFormat.e(((zzfp) adLoader.e.get()).s);
            zzdx adInstance = adLoader.j(sRequest.a);
            String adUnityId = !(adInstance instanceof zzddi) ? null : ((zzddi) adInstance).u;
            if (adMobFormat != null && adUnityId != null) {
                if (eRequest.b < sRequest.b) {
                    adLoader.q.g("poll_ad", "psvroc_ts", sTime, cAttempt, eCode,
                                 adUnityId, adLoader.s, adLoader.g());
                }
            }
        }
        zzftp loadExecutor = adLoader.f;
        if (loadExecutor != null) {
            // If f.j(owner) returns true, nothing is scheduled on this path; with flag Y on, the
            // delay is not computed and only f.i(owner) is called.
            if (!loadExecutor.j(adLoader)) {
                AdsFlag paramDelayVar = zzbjg.Y;
                if ((Boolean) instance.c.a(paramDelayVar)) {
                    loadExecutor.i(adLoader);
                } else {
                    // A negative i() falls back to flag U: for example i() = -1 with U = 500
                    // schedules the SchedulerTask 500 ms later, while a final delay of 0 goes
                    // straight to f.a(owner).
                    long delayMillis = adLoader.i();
                    if (delayMillis < 0) {
                        AdsFlag defaultDelayVar = zzbjg.U;
                        delayMillis = (Long) instance.c.a(defaultDelayVar);
                    }
                    if (delayMillis > 0) {
                        loadExecutor.i(adLoader);
                        // The returned future replaces any earlier value of f.c, and the write is
                        // made while holding f's lock.
                        synchronized (loadExecutor) {
                            loadExecutor.c =
                                    loadExecutor.f.schedule(new SchedulerTask(loadExecutor, (byte) 4), delayMillis, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        loadExecutor.a(adLoader);
                    }
                }
            }
        } else {
            // Without f the same delay rule applies: a positive delay schedules a LoaderTask on n,
            // and any other value calls w() on the current thread.
            long delayMillis = adLoader.i();
            if (delayMillis < 0) {
                AdsFlag defaultDelayVar = zzbjg.U;
                delayMillis = (Long) instance.c.a(defaultDelayVar);
            }
            if (delayMillis > 0) {
                adLoader.n.schedule(new LoaderTask(adLoader, (byte) 0), delayMillis, TimeUnit.MILLISECONDS);
            } else {
                adLoader.w();
            }
        }
        // Runs after whichever scheduling branch was taken above.
        if (closeFetcher) {
            adLoader.f();
        }
    }

    public final zzfvd owner;
}
