// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbds (a reflected method lookup: d is found from names b and c, f counts down when done); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class zzbds {
    public zzbcg a;
    public String b;
    public String c;
    public Method d;
    public Class[] e;
    public final CountDownLatch f = new CountDownLatch(1);
}
