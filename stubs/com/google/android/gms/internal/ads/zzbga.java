// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbga (a listener told when the app goes to the background); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzbga {
    void y0(boolean foreground);
}
