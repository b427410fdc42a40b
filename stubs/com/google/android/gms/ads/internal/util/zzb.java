// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.zzb (a task run on its worker thread); the SDK is not served here.
package com.google.android.gms.ads.internal.util;

public abstract class zzb {
    public abstract void a();
}
