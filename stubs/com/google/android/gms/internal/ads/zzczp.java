// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzczp; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzczp {
    public final Status f = new Status();

    public static final class Status {
        public void y(boolean ready) {
        }
    }
}
