// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfkv; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfkv {
    public zzfkv(zzinx requestId, zzinv requests, zzinx context, zzinv fixProvider, zzinv defaults, zzcpa config, zzinv signals, zzinv events) {
    }
}
