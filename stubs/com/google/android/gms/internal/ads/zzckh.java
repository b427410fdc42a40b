// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzckh; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzckh extends zzhs {
    public zzckh(Context context, zzhs source, String label, int value, zzcku settings, Object options) {
    }
}
