// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgdh (a suspending call taking a string); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzgdh {
    // Nothing to wait for: the stand-in finishes at once, so no ad work is ever done.
    public Object e(String value, kotlin.coroutines.Continuation<?> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
