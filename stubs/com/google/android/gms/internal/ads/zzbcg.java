// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbcg (the class loader and key its signal reflection uses); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbcg {
    public ClassLoader c;
    public Object d;
    public byte[] e;
}
