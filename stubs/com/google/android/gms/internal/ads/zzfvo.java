// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvo (an open-measurement ad session context); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfvo {
    public zzfvo(zzfwa partner, android.webkit.WebView webView, String contentUrl, String customReference, zzfvp kind) {
    }
}
