// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbjv (a CSI event); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;

public class zzbjv {
    public final Object c = new Object();
    public LinkedHashMap b = new LinkedHashMap();

    public zzbju b() {
        return new zzbju();
    }
}
