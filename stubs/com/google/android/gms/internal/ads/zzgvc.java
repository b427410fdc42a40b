// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgvc (a provider: compute gives its value); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzgvc {
    Object compute();
}
