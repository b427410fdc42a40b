// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbqh (a handler of javascript messages); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzbqh {
}
