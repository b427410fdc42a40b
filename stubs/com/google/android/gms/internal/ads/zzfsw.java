// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfsw (a ping recorder holding its store); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfsw {
    public zzele a = new zzele();
}
