// Stand-in for the mobile-ads SDK's internal overlay launcher com.google.android.gms.ads.internal.overlay.zzn; the SDK is not served here, so no overlay is ever opened.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

import com.google.android.gms.internal.ads.zzeaj;

public class zzn {
    public static void a(Context context, AdOverlayInfoParcel info, boolean fromAdView, zzeaj closedCallback) {
    }
}
