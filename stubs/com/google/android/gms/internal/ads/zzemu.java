// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzemu (a failed load: its priority and error); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public class zzemu extends Exception {
    public final int a;
    public final zze b;

    public zzemu(int priority, zze error) {
        super(error == null ? null : error.a);
        this.a = priority;
        this.b = error;
    }
}
