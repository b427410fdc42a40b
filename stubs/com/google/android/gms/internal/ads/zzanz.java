// Stand-in for the mobile-ads SDK's internal subtitle parser com.google.android.gms.internal.ads.zzanz; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzanz {
}
