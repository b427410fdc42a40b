// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhcv; the SDK is not served here.
package com.google.android.gms.internal.ads;

// A future's callback: l on success, u on failure.
public interface zzhcv {
    void l(Object result);

    void u(Throwable error);
}
