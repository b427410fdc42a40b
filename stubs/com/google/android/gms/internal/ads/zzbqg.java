// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbqg (its JS engine messages); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzbqg {
    public static final Object j = new Object();
}
