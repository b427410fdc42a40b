// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvy (its javascript session service); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class zzfvy {
    // the open sessions by ad session id; none is ever opened here
    public final HashMap d = new HashMap();

    // starts the session of the given ad session id: nothing is measured here
    public void a(String adSessionId) {
    }
}
