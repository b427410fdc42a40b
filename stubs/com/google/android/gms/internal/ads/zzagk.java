// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzagk (its media extractor's output: tracks, seek map, end of tracks); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzagk {
    zzaht h(int id, int type);

    void i(zzahk seekMap);

    void G();
}
