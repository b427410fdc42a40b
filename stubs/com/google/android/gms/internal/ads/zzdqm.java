// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdqm (a native ad's view binder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.view.View;

// No native ad is shown, so nothing is bound.
public class zzdqm {
    public void r(View view, zzeml ad) {
    }
}
