// Stand-in for the mobile-ads SDK's internal app-open orientation config com.google.android.gms.ads.internal.client.zzx (c: 1 portrait, 2 landscape); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public class zzx {
    public int c;
}
