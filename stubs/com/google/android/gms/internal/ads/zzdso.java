// Stand-in for the mobile-ads SDK's internal native ad view holder com.google.android.gms.internal.ads.zzdso (X0: the ad view; f, l: its asset views by name); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.Collections;
import java.util.Map;

public class zzdso {
    public View X0() {
        return null;
    }

    public Map<String, View> f() {
        return Collections.emptyMap();
    }

    public Map<String, View> l() {
        return Collections.emptyMap();
    }
}
