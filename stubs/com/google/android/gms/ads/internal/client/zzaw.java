// Stand-in for the mobile-ads SDK's internal ad manager entry com.google.android.gms.ads.internal.client.zzaw (holds the local ad-manager factory); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class zzaw {
    public final zzk a = new zzk();

    /** Records which ad format is about to be created; nothing is recorded here. */
    public static void a(Context context, String format) {
    }
}
