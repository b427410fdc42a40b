// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcku; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzcku {
    public Context t;
    public String G;
    public int H;
    public zzchv C;
    public static int N;
}
