// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbun (a javascript engine); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzbun {
    // unregisters the handler of a named javascript message
    void e(String name, zzbqh handler);
}
