// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzvh; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzvh {
    public zzvh(Context context) {
    }
}
