// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zztg; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zztg {
    public final Context a;
    public zzql b;
    public zztm c;

    public zztg(Context context) {
        this.a = context;
    }
}
