/*
 * Seek map over two parallel tables, positions and times, that converts a value from one table
 * into the other by linear interpolation between neighbouring entries; it is always seekable and
 * offers a single seek point.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzahi;
import com.google.android.gms.internal.ads.zzahl;
import com.google.android.gms.internal.ads.zzfm;

public final class StepSeekMap implements SeekTable {
    public final long[] positions;
    public final long[] times;
    public final long durationUs;

    public StepSeekMap(long j, long[] jArr, long[] jArr2) {
        this.positions = jArr;
        this.times = jArr2;
        // When j equals Long.MIN_VALUE + 1, the last times entry, converted by zzfm.u, becomes the
        // duration.
        this.durationUs = j == -9223372036854775807L ? zzfm.u(jArr2[jArr2.length - 1]) : j;
    }

    // Looks up j in the first table and linearly interpolates the matching value in the second.
    public static Pair interpolate(long j, long[] jArr, long[] jArr2) {
        int s = zzfm.s(jArr, j, true);
        long j2 = jArr[s];
        long j3 = jArr2[s];
        int i = s + 1;
        if (i == jArr.length) {
            // With no following entry, the last pair is returned as it stands, with its own key
            // rather than j.
            return Pair.create(Long.valueOf(j2), Long.valueOf(j3));
        }
        long j4 = jArr[i];
        long j5 = jArr2[i];
        double d2 = 0.0d;
        // Equal neighbouring keys give a fraction of 0 instead of a division by zero; with keys 0
        // and 100, values 0 and 1000, j = 25 and s = 0, the fraction is 0.25 and the result is
        // (25, 250).
        if (j4 != j2) {
            d2 = ((double) j - j2) / ((double) (j4 - j2));
        }
        return Pair.create(Long.valueOf(j), Long.valueOf(((long) (d2 * ((double) (j5 - j3)))) + j3));
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final zzahi getSeekPoints(long j) {
        // The request is clamped to 0..durationUs before conversion, and the same point serves as
        // both neighbours.
        Pair pair = interpolate(zzfm.t(Math.max(0L, Math.min(j, this.durationUs))), this.times, this.positions);
        long longValue = ((Long) pair.first).longValue();
        zzahl seekPoint = new zzahl(zzfm.u(longValue), ((Long) pair.second).longValue());
        return new zzahi(seekPoint, seekPoint);
    }

    @Override
    public final long getTimeUs(long j) {
        return zzfm.u(((Long) interpolate(j, this.positions, this.times).second).longValue());
    }

    @Override
    public final int getAverageBitrate() {
        return -2147483647;
    }

    @Override
    public final long getDataEndPosition() {
        return -1;
    }

    @Override
    public final boolean hasIndex() {
        return false;
    }
}
