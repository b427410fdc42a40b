// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdse (a JS session); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class zzdse {
    public final Bridge b = new Bridge();

    // It sends nothing to any page.
    public static final class Bridge {
        public void d(Map message) {
        }
    }
}
