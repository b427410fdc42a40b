// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.overlay.zzac (an ad overlay: y asks it to close its activity t); the SDK is not served here.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzac {
    public boolean y;
    public Activity t;
}
