// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbup (the error a JS engine request fails with); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbup extends Exception {
    public zzbup(String message) {
        super(message);
    }
}
