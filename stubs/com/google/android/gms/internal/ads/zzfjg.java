// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfjg (the interstitial ad loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzfjg {
    public Object i;
    public Executor b = Runnable::run;
    public final zzfqw.Results g = new zzfqw.Results();
    public Object d;
    public Object e;
}
