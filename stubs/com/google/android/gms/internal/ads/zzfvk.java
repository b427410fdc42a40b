// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvk (the open-measurement SDK's activation state); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfvk {
    /** Whether the SDK has been activated; it never is here. */
    public static final State a = new State();

    public static final class State {
        public boolean a;
    }
}
