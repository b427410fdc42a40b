// Stand-in for the mobile-ads SDK's internal subtitle parser factory com.google.android.gms.internal.ads.zzanx (h: whether a format is supported, j: its cue replacement behaviour, m: a parser for it); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzanx {
    boolean h(zzv format);

    int j(zzv format);

    zzanz m(zzv format);
}
