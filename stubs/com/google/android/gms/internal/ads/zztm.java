// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zztm; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zztm {
    public zztm(Context context) {
    }
}
