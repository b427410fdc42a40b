// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfgl (the app-open ad loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzfgl {
    public Object j;
    public Executor b = Runnable::run;
    public final zzdoe.Listener d = new zzdoe.Listener();
    public final zzdoe.Slot e = new zzdoe.Slot();
    public final zzfqw.Results h = new zzfqw.Results();

    public Builder c(Object config) {
        return new Builder();
    }

    /** Builds the ad for a config; it builds none. */
    public static class Builder {
        public Object f() {
            return null;
        }
    }
}
