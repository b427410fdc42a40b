// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzanu (a timed-text subtitle: its event times and the cues at a time); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.List;

public interface zzanu {
    /** The number of event times. */
    int a();

    /** The cues shown at the given time in microseconds. */
    List c(long timeUs);

    /** The event time at the given index. */
    long z(int index);
}
