// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfkq (the rewarded ad loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzfkq {
    public Executor b = Runnable::run;
    public final zzdoe.Listener d = new zzdoe.Listener();
    public final zzdoe.Slot e = new zzdoe.Slot();
    public final zzfqw.Results g = new zzfqw.Results();

    /** The component that would load an ad for the config; there is none. */
    public Object b(Object config) {
        return null;
    }
}
