// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcgq; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzcgq {
    void i(Object value);

    // The failure callback; most holders only take the value.
    default void a_7() {
    }
}
