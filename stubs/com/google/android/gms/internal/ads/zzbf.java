// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbf (a media timeline); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbf {
    /** Whether the timeline is empty; the stand-in's always is. */
    public boolean g() {
        return true;
    }

    /** The index of a period uid, or -1. */
    public int e(Object periodUid) {
        return -1;
    }

    /** The uid of the period at an index. */
    public Object f(int index) {
        return null;
    }

    /** Fills period with the period at an index. */
    public zzbd d(int index, zzbd period, boolean setIds) {
        return period;
    }
}
