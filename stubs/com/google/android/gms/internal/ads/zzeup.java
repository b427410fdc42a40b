// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeup (an ad load's listener: loaded, failed); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzeup {
    void A(Object ad);

    void a_7();
}
