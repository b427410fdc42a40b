// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzadk (a video renderer builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

public class zzadk {
    public boolean b;
    public Handler d;
    public Object e;

    public zzadk(Context context) {
    }
}
