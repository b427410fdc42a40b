// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcbr (an ad task flag holder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public class zzcbr {
    public final AtomicBoolean f = new AtomicBoolean();
}
