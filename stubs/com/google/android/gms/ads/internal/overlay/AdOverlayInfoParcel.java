// Stand-in for the mobile-ads SDK's internal ad overlay description com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel; the SDK is not served here.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdob;
import com.google.android.gms.internal.ads.zzelp;

public final class AdOverlayInfoParcel {
    public static final Object CREATOR = null;

    public AdOverlayInfoParcel(zzdob component, zzclm adView, int orientation, VersionInfoParcel versionInfo, String adId, zzl settings, String sourceB, String sourceA, String adUnit, zzdec listener, zzelp result, Object adViewInfo) {
    }
}
