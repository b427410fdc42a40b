// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbav (its signal collector: F guards G, l collects, w reports); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It collects nothing.
public class zzbav {
    public final Object F = new Object();
    public boolean G;
    public final Reporter w = new Reporter();

    public void l() throws Exception {
    }

    public static class Reporter {
        public void c(int code, long duration, Exception error) {
        }
    }
}
