/*
 * Bundles a stats object, three counters that start at zero, and two timestamps, startTime and
 * lastTime, both set to the same wall-clock milliseconds at construction.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfoi;

public final class ElapsedTimer {

    public final zzfoi stats = new zzfoi();

    public int primaryCount = 0;

    public int secondaryCount = 0;

    public int tertiaryCount = 0;

    public final long startTime;

    public long lastTime;

    public ElapsedTimer() {
        zzt.C.k.getClass();
        this.startTime = System.currentTimeMillis();
        this.lastTime = this.startTime;
    }
}
