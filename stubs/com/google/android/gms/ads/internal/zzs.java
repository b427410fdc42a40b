// Stand-in for the mobile-ads SDK's internal search-ad view com.google.android.gms.ads.internal.zzs (u: its request values; v: its web view; Z5: the base URL); the SDK is not served here, so no view or request is ever made.
package com.google.android.gms.ads.internal;

import android.webkit.WebView;

import unnamed.AdRequestParams;

public class zzs {
    public AdRequestParams u;
    public WebView v;

    public String Z5() {
        return "";
    }
}
