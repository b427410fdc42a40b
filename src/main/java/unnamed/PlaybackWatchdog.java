/*
 * Checks the play position of host.a against its duration and drives message code 3 on host.e.
 * Before the end, it rearms code 3 for the remaining real time and clears timerActive. At or past
 * the end, it records the period and indexes once and arms code 3 with Integer.MAX_VALUE. While
 * the same period and indexes stay unchanged, refresh leaves that timer alone. It passes zzfe(3,
 * Integer.MAX_VALUE) to host.c.g only after Integer.MAX_VALUE ms have elapsed.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzfd;
import com.google.android.gms.internal.ads.zzfe;
import com.google.android.gms.internal.ads.zzfm;

import j$.util.Objects;

public final class PlaybackWatchdog {
    public final zzfd host;

    public Object lastPeriod;
    public int lastWindowIndex;
    public int lastPeriodIndex;
    public long lastCheckMillis;
    public boolean timerActive;

    public PlaybackWatchdog(zzfd host) {
        this.host = host;
    }

    public final void refresh() {
        Flags state = host.a;
        zzea scheduler = host.e;

        zzbf timeline = state.getTimeline();
        Object currentPeriodUid = timeline.g() ? null : timeline.f(state.getTimelineIndex());
        int currentWindowIndex = state.getCurrentWindowIndex();
        int currentPeriodIndex = state.getCurrentPeriodIndex();

        long positionMs = state.getPositionMs();

        long durationMs;
        // The sentinel -9223372036854775807 marks an unknown duration; in that case no delay is
        // armed.
        if (currentPeriodUid != null && currentWindowIndex == -1) {
            timeline.o(currentPeriodUid, host.d);
            positionMs -= zzfm.t(0);
            durationMs = zzfm.t(host.d.d);
        } else if (currentWindowIndex != -1) {
            durationMs = state.getDurationMs();
        } else {
            durationMs = -9223372036854775807L;
        }

        boolean isReady = state.isReady();

        if (!isReady || durationMs == -9223372036854775807L || positionMs < durationMs) {
            scheduler.J(3);
            if (isReady && durationMs != -9223372036854775807L) {
                state.checkThread();
                long delta = durationMs - positionMs;
                float boost = state.playback.parameters.rate;
                // Remaining media time is divided by the playback rate and rounded up. With 10000
                // ms duration, 4000 ms position and rate 2.0, the delay is 3000 ms; a remaining
                // 1001 ms at rate 2.0 gives 501 ms.
                int delayMs = (int) Math.ceil(delta / boost);
                scheduler.f(3, delayMs);
            }
            // Clearing the flag makes the next call that reaches the end record a fresh start
            // time.
            timerActive = false;
            return;
        }
        long nowMs = SystemClock.elapsedRealtime();

        // Same position reached again: only report once the timer has been running for too long
        if (timerActive && Objects.equals(currentPeriodUid, lastPeriod) &&
                currentWindowIndex == lastWindowIndex && currentPeriodIndex == lastPeriodIndex) {
            if (nowMs - lastCheckMillis >= Integer.MAX_VALUE) {
                host.c.g(new zzfe(3, Integer.MAX_VALUE));
            }
            return;
        }

        // The first call at the end, or one where the period or indexes changed, restarts the
        // elapsed-time baseline.
        timerActive = true;
        lastCheckMillis = nowMs;
        lastPeriod = currentPeriodUid;
        lastWindowIndex = currentWindowIndex;
        lastPeriodIndex = currentPeriodIndex;

        scheduler.J(3);
        scheduler.f(3, Integer.MAX_VALUE);
    }
}
