// Stand-in for the mobile-ads SDK's internal app-open ad shower com.google.android.gms.internal.ads.zzdom (b: the ad's config, k: shows the ad's overlay); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzdom {
    zzfld b();

    void k(boolean immersive, Context context, zzdec listener);
}
