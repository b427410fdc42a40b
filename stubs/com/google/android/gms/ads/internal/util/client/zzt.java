// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.client.zzt (a ping result); the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

public enum zzt {
    SUCCESS
}
