// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcni; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzcni {
    void E(int status, boolean loaded, String name, String value);
}
