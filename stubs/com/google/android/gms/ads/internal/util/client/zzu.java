// Stand-in for the mobile-ads SDK's internal URL pinger com.google.android.gms.ads.internal.util.client.zzu; the SDK is not served here, so no ad URL is ever pinged.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;

import java.util.Map;

public class zzu {
    public zzu(Context context, String userAgent) {
    }

    /** Would ping the ad URL; does nothing here. */
    public void a(String url, Map headers) {
    }
}
