// Stand-in for the mobile-ads SDK's internal native ad controller com.google.android.gms.internal.ads.zzdqm (w: its view holder; n.o: records a custom click, here nothing; p: the image scale type); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

public class zzdqm {
    public zzdso w;
    public zzdqm n;

    public void o(View clickedView, View adView, Map<String, View> assets, Map<String, View> clickables, boolean customClick, ImageView.ScaleType scaleType, int source) {
    }

    public ImageView.ScaleType p() {
        return null;
    }
}
