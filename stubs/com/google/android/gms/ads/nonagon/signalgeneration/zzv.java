// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.nonagon.signalgeneration.zzv (its signal event log); the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

// It sends nothing.
public final class zzv {
    public static void d(Object logger, String event, Pair[] params) {
    }
}
