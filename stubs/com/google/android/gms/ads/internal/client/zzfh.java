// Stand-in for the mobile-ads SDK's internal placeholder ad manager com.google.android.gms.ads.internal.client.zzfh (the one handed out when no real one can be made); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public final class zzfh {
}
