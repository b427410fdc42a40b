// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdxf (a click listener of an ad view holding a state flag); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdxf {
    /** The state whose flag b a click sets. */
    public final State j = new State();

    public static class State {
        public boolean b;
    }
}
