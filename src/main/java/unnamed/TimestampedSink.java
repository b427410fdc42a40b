/*
 * Three callbacks: an entry with a base time, indexed timed values, and a final time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagi;

public interface TimestampedSink {

    boolean onEntry(zzagi atom, long baseTimestampUs);

    void onValue(int index, long timeUs);

    void onFinish(long timeUs);

}
