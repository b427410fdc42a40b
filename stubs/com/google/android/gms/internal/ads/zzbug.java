// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbug (a JS engine); the SDK is not served here.
package com.google.android.gms.internal.ads;

// d is its loader; with no engine nothing loads.
public class zzbug extends zzcgv {
    public final Loader d = new Loader();

    public static final class Loader {
        public void e() {
        }
    }
}
