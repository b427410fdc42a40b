// Stand-in for the mobile-ads SDK's internal callback type com.google.android.gms.internal.ads.zzbuu (D: told of a value); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzbuu {
    void D(Object value);
}
