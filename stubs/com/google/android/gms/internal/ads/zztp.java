// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zztp (an audio sink builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zztp {
    public zzql b;
    public boolean c;
    public zzto d;
    public zzti e;
    public zztr f;
    public zztm g;

    public zztp(Context context) {
    }
}
