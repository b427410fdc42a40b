// Stand-in for the mobile-ads SDK's internal provider memoizer com.google.android.gms.internal.ads.zzgvf (a: a provider computing its value once); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzgvf implements zzgvc {
    private final zzgvc provider;
    private Object value;
    private boolean computed;

    private zzgvf(zzgvc provider) {
        this.provider = provider;
    }

    public static zzgvc a(zzgvc provider) {
        return provider instanceof zzgvf ? provider : new zzgvf(provider);
    }

    @Override
    public synchronized Object compute() {
        if (!computed) {
            value = provider.compute();
            computed = true;
        }
        return value;
    }
}
