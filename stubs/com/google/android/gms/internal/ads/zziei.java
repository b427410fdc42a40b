// Stand-in for the mobile-ads SDK's internal byte string type com.google.android.gms.internal.ads.zziei; the SDK is not served here. A stand-in piece is flat and empty.
package com.google.android.gms.internal.ads;

public abstract class zziei {
    /** Whether the piece is flat (no rope of two halves). */
    public boolean A() {
        return true;
    }

    /** The length. */
    public int n() {
        return 0;
    }
}
