// Stand-in for the mobile-ads SDK's NativeAdView: an empty frame; no native ad loads, so it has no delegate (s).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.zzbmz;

public class NativeAdView extends FrameLayout {
    public zzbmz s;

    public NativeAdView(Context context) {
        super(context);
    }
}
