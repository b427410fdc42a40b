// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeux (the native ad loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzeux {
    public final Listeners d = new Listeners();
    public final Executors b = new Executors();
    public final zzfqw.Results e = new zzfqw.Results();

    public static class Listeners {
        public Object b;
    }

    public static class Executors {
        public Executor d() {
            return Runnable::run;
        }
    }
}
