// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzesj (a registry of pending ad loads); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzesj {
    public Object c;
}
