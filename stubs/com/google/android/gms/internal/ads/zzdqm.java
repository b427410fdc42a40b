// Stand-in for the mobile-ads SDK's internal native ad controller com.google.android.gms.internal.ads.zzdqm (r: binds a native ad's view; w: its view holder; n.o: records a custom click, here nothing; p: the image scale type); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

// No native ad is shown, so nothing is bound or recorded.
public class zzdqm {
    public zzdso w;
    public zzdqm n;

    public void r(View view, zzeml ad) {
    }

    public void o(View clickedView, View adView, Map<String, View> assets, Map<String, View> clickables, boolean customClick, ImageView.ScaleType scaleType, int source) {
    }

    public ImageView.ScaleType p() {
        return null;
    }
}
