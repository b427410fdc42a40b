// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.client.zze (an HTTP pinger); the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

public interface zze {
    zzt s(String url);
}
